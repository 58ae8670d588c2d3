/*
 * Writes a Systrace 'S' record for each quick event while trace tag bit 4 is enabled. The marker
 * id, as decimal text, names the section, and a cookie built from the instance and marker ids
 * links the records; the start time goes through TraceClock. Non-empty event tags then go out as
 * one "<TAG>=" annotation on the same cookie.
 */
package app.appmanager.convert

import com.facebook.quicklog.QuickEventImpl
import com.facebook.quicklog.RealtimeQuickEventListener
import com.facebook.systrace.Systrace
import com.facebook.systrace.TraceDirect
import java.util.concurrent.TimeUnit

@RealtimeQuickEventListener
class SystraceEventListener constructor() : BaseQuickEventListener() {

    constructor(unused: Int) : this() {
    }

    override fun onQuickEvent(event: QuickEventImpl) {
        val traceTable = Systrace.A02
        if (CommonUtils.isSet((TraceConfig.enabledTags and 4L).compareTo(0L))) {
            val markerId = event.mMarkerId
            val instanceId = event.A04
            // Sub-millisecond precision is lost: 1,234,567 ns becomes 1 ms, and nanos below
            // becomes 1,000,000.
            val millis = TimeUnit.NANOSECONDS.toMillis(event.A06)
            val markerName = markerId.toString()
            // Cookie that ties the trace section to this marker instance
            val cookie = (instanceId * 179426549) xor markerId
            val unit = TimeUnit.MILLISECONDS
            val nanos = unit.toNanos(millis)
            TraceTags.refresh()
            // The bit is tested again after TraceTags.refresh(), and the begin record is written
            // only if it is still set.
            if (CommonUtils.isSet((TraceConfig.enabledTags and 4L).compareTo(0L))) {
                val timestamp = TraceClock.convert(nanos)
                TraceDirect.A00()
                val stream = TraceFile.stream
                val traceEvent = TraceEvent.create(markerName, 'S')
                // A zero timestamp leaves out the "<T...>" prefix.
                if (timestamp != 0L) {
                    traceEvent.appendText("<T")
                    traceEvent.appendText(java.lang.Long.toString(timestamp))
                    traceEvent.appendText(">")
                }
                traceEvent.appendId(cookie)
                CommonUtils.writeEvent(traceEvent)
            }
            val tags = event.A0O
            if (!tags.isEmpty()) {
                // Tags ["a", "b"] become "a, b".
                val joinedTags = tags.joinToString(", ")
                val tagNanos = unit.toNanos(millis)
                Systrace.A02(markerName, CommonUtils.appendPairAndBuild("<TAG>=", joinedTags, StringBuilder()), cookie, 274877906944L, tagNanos)
            }
        }
    }
}
