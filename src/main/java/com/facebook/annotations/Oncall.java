/*
 * Deprecated marker with no elements for types, kept in source only.
 */
package com.facebook.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Oncall {}
