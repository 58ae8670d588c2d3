/*
 * Reads a system debug property by reflection and maps it to TelemetryEventType.ENABLED or
 * DISABLED.
 */
package app.appmanager.convert

import android.util.Log

class LogcatOutputFlag {

    constructor() {
    }

    constructor(unused: Int) {
    }

    // Reads debug.qpl.output_to_logcat through the hidden SystemProperties class.
    fun getLogcatFlag(): Int {
        // Stays false unless the property reads as Boolean true.
        var enabled = false
        try {
            val systemProperties = SystemPropertiesClass.systemPropertiesClass
                ?: throw Exception("Could not find a get method in SystemProperties.")
            // A missing method raises NoSuchMethodException, which the catch below handles.
            val getBoolean = systemProperties.getMethod("getBoolean", String::class.java, Boolean::class.javaPrimitiveType)
                ?: throw Exception("Could not find a get method in SystemProperties.")
            // getBoolean is static, so the receiver is null; FALSE is returned when the property
            // is unset.
            val obj = getBoolean.invoke(null, "debug.qpl.output_to_logcat", java.lang.Boolean.FALSE)
            if (obj != null) {
                enabled = obj == true
            }
        } catch (e: Exception) {
            // Any reflection failure, including a missing class, is logged and gives DISABLED.
            Log.e("AndroidSystemProperties", "Could not invoke get method, returning default value", e)
        }
        return if (enabled) TelemetryEventType.ENABLED else TelemetryEventType.DISABLED
    }
}
