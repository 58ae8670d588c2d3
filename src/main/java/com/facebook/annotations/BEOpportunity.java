/*
 * Marker annotation with no elements, kept only in source.
 */
package com.facebook.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BEOpportunity {}
