/*
 * Marker with no elements, using the default class-file retention and no target limit.
 */
package com.facebook.inject.statics;

public @interface BindAsStatic {
}
