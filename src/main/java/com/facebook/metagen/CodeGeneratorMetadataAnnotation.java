/*
 * Meta-annotation with no elements that may only annotate other annotation types, such as
 * ComponentMapConfig.
 */
package com.facebook.metagen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface CodeGeneratorMetadataAnnotation {
}
