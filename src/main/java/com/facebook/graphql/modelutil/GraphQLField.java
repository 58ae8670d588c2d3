/*
 * Marker with no elements for methods, kept in class files but not readable by runtime reflection.
 */
package com.facebook.graphql.modelutil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface GraphQLField {}
