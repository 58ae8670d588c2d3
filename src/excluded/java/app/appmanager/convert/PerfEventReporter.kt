/*
 * Converts a QuickEventImpl into an AnalyticsEvent and passes it to a telemetry logger obtained
 * through LoggerProvider. report picks one of two builders by platform SDK version. Below 72, the
 * walk runs into a JSON adapter, and its result is stored as a string extra on a "perf_utl" event.
 * Otherwise the walk runs into a bundle adapter that wraps a "perf" event. Either builder returns
 * null when the walk yields null, and report then sends nothing.
 */
package app.appmanager.convert

import android.content.Context

import androidx.annotation.RequiresApi

import com.facebook.quicklog.QuickEventImpl
import com.lorletix.os.AnalyticsEvent
import com.lorletix.os.UnifiedTelemetryLogger

import vros.os.VrosBuild

@RequiresApi(value = 22)
class PerfEventReporter(context: Context, options: PerfEventOptions?) {
    @JvmField
    val logger: LazyValue<UnifiedTelemetryLogger> = SynchronizedLazy(LoggerProvider(context), null)

    fun report(quickEvent: QuickEventImpl) {
        val event: AnalyticsEvent?
        event = if (VrosBuild.getSdkVersion() < 72) { // 0x48
            createPerfUtlEvent(quickEvent, null)
        } else {
            createPerfEvent(quickEvent, null)
        }
        if (null != event) {
            // The logger is read only after an event was built, so a null result never touches it.
            logger.value.reportEvent(event, false)
        }
    }

    companion object {
        @JvmStatic
        fun createPerfEvent(
            quickEvent: QuickEventImpl,
            options: PerfEventOptions?
        ): AnalyticsEvent? {
            val event = AnalyticsEvent("perf")
            val adapter = BundlePayloadAdapter(event)
            // The walker's return value serves only as a null check here. What is returned is the
            // same event that was wrapped in the adapter.
            return if (PerfEventWalker.walk(
                    adapter,
                    null,
                    quickEvent
                ) == null
            ) null else event
        }

        @JvmStatic
        fun createPerfUtlEvent(
            quickEvent: QuickEventImpl,
            options: PerfEventOptions?
        ): AnalyticsEvent? {
            val adapter =
                JsonPayloadAdapter(0)
            val perf = PerfEventWalker.walk(adapter, null, quickEvent)
            // Here the walk result is itself the payload. It is turned into text with toString and
            // kept under the "perf_payload_json" extra.
            return if (perf == null) null else AnalyticsEvent("perf_utl").apply {
                setExtra("perf_payload_json", perf.toString())
            }
        }
    }
}
