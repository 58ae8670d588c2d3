/*
 * Declares a marker annotation with source retention, dropped during compilation.
 */
package com.facebook.ultralight.migration

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
public annotation class GeneratedHiltModuleForMigration
