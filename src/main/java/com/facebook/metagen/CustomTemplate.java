/*
 * Marker with no elements, default class-file retention, no target limit.
 */
package com.facebook.metagen;

public @interface CustomTemplate {
}
