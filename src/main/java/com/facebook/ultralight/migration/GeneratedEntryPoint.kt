/*
 * Declares a source-retained marker annotation that does not appear in compiled output.
 */
package com.facebook.ultralight.migration

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
public annotation class GeneratedEntryPoint
