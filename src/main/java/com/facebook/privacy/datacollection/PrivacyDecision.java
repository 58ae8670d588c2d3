/*
 * Runtime-retained marker with no elements for fields, parameters, local variables, methods and
 * types; uses on local variables are never stored in class files, so reflection cannot see them.
 */
package com.facebook.privacy.datacollection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.FIELD,
        ElementType.PARAMETER,
        ElementType.LOCAL_VARIABLE,
        ElementType.METHOD,
        ElementType.TYPE})
public @interface PrivacyDecision {
}
