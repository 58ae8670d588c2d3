/*
 * Resolves android.os.SystemProperties once, when the companion initialises, and exposes the class
 * or null. The private constructor prevents instances.
 */
package app.appmanager.convert

import android.util.Log

abstract class SystemPropertiesClass private constructor() {
    companion object {
        @JvmField
        val systemPropertiesClass: Class<*>?

        init {
            // Only ClassNotFoundException is caught here.
            systemPropertiesClass = try {
                Class.forName("android.os.SystemProperties")
            } catch (e: ClassNotFoundException) {
                Log.e("AndroidSystemProperties", "Unable to find class android.os.SystemProperties", e)
                null
            }
        }
    }
}
