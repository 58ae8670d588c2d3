package com.facebook.crudolib.urimap

import com.facebook.metagen.CodeGeneratorMetadataAnnotation

/**
 * This meta annotation marks an annotation whose usages are collected by code generation into a
 * map from URI patterns to classes.
 */
@CodeGeneratorMetadataAnnotation annotation class UriMatchPatterns
