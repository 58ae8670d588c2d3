package com.facebook.crudolib.urimap

/**
 * This defines a class with patterns that can be matched by a UriMap.
 */
annotation class UriPattern
