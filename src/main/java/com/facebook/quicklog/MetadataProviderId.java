/*
 * Source-only marker with no elements; Nullsafe LOCAL mode covers this declaration.
 */
package com.facebook.quicklog;

import com.facebook.infer.annotation.Nullsafe;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Nullsafe(Nullsafe.Mode.LOCAL)
@Retention(RetentionPolicy.SOURCE)
public @interface MetadataProviderId {
}
