/*
 * Declares a marker annotation with source retention, so compiled classes do not keep it.
 */
package com.facebook.ultralight.migration

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
public annotation class GenerateHiltBridge
