/*
 * Declares a source-only marker annotation, absent from compiled class files.
 */
package com.facebook.ultralight.migration

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
public annotation class GeneratedInjectorModule
