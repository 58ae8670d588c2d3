/*
 * Defines a marker annotation that carries no parameters.
 */
package com.meta.deeplinks

/**
 * Runtime retention lets reflection find this annotation on annotated elements.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class SampleUri
