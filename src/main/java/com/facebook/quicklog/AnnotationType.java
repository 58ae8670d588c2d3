/*
 * Annotates methods and parameters; SOURCE retention means the compiler discards it, so it never
 * reaches class files.
 */
package com.facebook.quicklog;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.SOURCE)
public @interface AnnotationType {
}
