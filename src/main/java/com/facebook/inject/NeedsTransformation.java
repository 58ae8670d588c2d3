/*
 * Marker with no elements for methods, kept in class files only; the Nullsafe LOCAL mode applies
 * to this declaration itself.
 */
package com.facebook.inject;

import com.facebook.infer.annotation.Nullsafe;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
@Nullsafe(Nullsafe.Mode.LOCAL)
public @interface NeedsTransformation {
}
