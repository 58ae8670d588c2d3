/*
 * Declares a runtime-retained marker annotation that is itself tagged with
 * CodeGeneratorMetadataAnnotation.
 */
package com.meta.deeplinks

import com.facebook.metagen.CodeGeneratorMetadataAnnotation
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@CodeGeneratorMetadataAnnotation
@Retention(AnnotationRetention.RUNTIME)
annotation class DeeplinkDestination {
}
