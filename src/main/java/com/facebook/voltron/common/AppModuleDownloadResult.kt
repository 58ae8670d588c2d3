/*
 * Declares an annotation with Kotlin's default runtime retention and an empty companion object.
 */
package com.facebook.voltron.common

annotation class AppModuleDownloadResult {
  companion object
}
