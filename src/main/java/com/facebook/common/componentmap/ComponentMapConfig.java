/*
 * Marker with no elements for types, written to class files but not kept at runtime, and itself
 * tagged as code-generator metadata.
 */
package com.facebook.common.componentmap;

import com.facebook.metagen.CodeGeneratorMetadataAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
@CodeGeneratorMetadataAnnotation
public @interface ComponentMapConfig {}
