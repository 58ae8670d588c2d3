/*
 * Runtime-retained marker with no elements for types; the SuppressLint only silences the named
 * lint check on this declaration.
 */
package com.facebook.annotations;

import android.annotation.SuppressLint;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@SuppressLint("JavatestsIncorrectFolder")
public @interface PrivacyDecisionTest {}
