/*
 * Marker with no elements, retained at runtime, with no target restriction.
 */
package com.facebook.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Experimental {}
