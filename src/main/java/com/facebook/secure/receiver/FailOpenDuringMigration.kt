/*
 * Declares a class-level marker annotation with runtime retention, so reflection can detect it.
 */
package com.facebook.secure.receiver

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
public annotation class FailOpenDuringMigration
