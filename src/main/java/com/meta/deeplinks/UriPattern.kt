/*
 * Declares a marker annotation whose runtime retention makes it visible to reflection.
 */
package com.meta.deeplinks

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
annotation class UriPattern
