package app.appmanager.convert

import android.content.Context

import com.lorletix.os.UnifiedTelemetryLogger

// Supplies the telemetry logger on first use of the lazy holder.
class LoggerProvider(@JvmField val context: Context) :
    ArityFunction<UnifiedTelemetryLogger>(0), Provider<UnifiedTelemetryLogger> {
    /**
     * Called by the lazy holder on first access. Later reports reuse that logger.
     */
    override fun invoke(): UnifiedTelemetryLogger {
        return UnifiedTelemetryLogger.getInstance(context)
    }
}
