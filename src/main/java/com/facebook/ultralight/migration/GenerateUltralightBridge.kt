/*
 * Declares a marker annotation kept only in source, so compilation discards it.
 */
package com.facebook.ultralight.migration

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
public annotation class GenerateUltralightBridge
