/*
 * Tells whether a marker should be logged and forwards events to a timing logger. The full
 * constructor builds a TimingEventLogger and an EventCountLogger over the same listeners, sink and
 * gatekeepers, and every method consults those two. The no-argument constructor leaves every field
 * null, so logEvent does nothing and both queries return false. Each field is a val assigned once
 * in a constructor.
 */
package app.appmanager.convert

import com.facebook.common.time.AwakeTimeSinceBootClock
import com.facebook.quicklog.QuickEventImpl
import com.facebook.quicklog.QuickPerformanceLoggerGKs
import javax.annotation.concurrent.ThreadSafe

@ThreadSafe
class EventRouter {
    val clock: AwakeTimeSinceBootClock?
    val listeners: Array<QuickEventListener>?
    val sinkFactory: EventSink?
    val timingLogger: TimingEventLogger?
    val countLogger: EventCountLogger?
    val gatekeepers: QuickPerformanceLoggerGKs?
    val experiments: ExperimentConfig?

    constructor() {
        this.clock = null
        this.listeners = null
        this.sinkFactory = null
        this.timingLogger = null
        this.countLogger = null
        this.gatekeepers = null
        this.experiments = null
    }

    constructor(
        listeners: Array<QuickEventListener>?,
        listenerConfig: ListenerConfig?,
        gatekeepers: QuickPerformanceLoggerGKs?,
        clock: AwakeTimeSinceBootClock,
        samplingPolicy: SamplingPolicy?,
        sinkFactory: EventSink,
        experiments: ExperimentConfig?
    ) {
        this.clock = clock
        this.listeners = listeners
        this.sinkFactory = sinkFactory
        this.gatekeepers = gatekeepers
        this.experiments = experiments
        this.timingLogger = TimingEventLogger(listeners, null, gatekeepers, clock, null, sinkFactory, experiments)
        this.countLogger = EventCountLogger(listeners, null, sinkFactory)
    }

    /**
     * Passes the event to TimingEventLogger.dispatch with fixed arguments apart from the caller's
     * flags; with no timing logger nothing happens.
     */
    fun logEvent(event: QuickEventImpl, flags: Int, eventContext: EventContext?) {
        timingLogger?.let { TimingEventLogger.dispatch(it, event, 5, flags, -1L, false, null) }
    }

    /**
     * True when any of four lookups returns non-zero flags, tried in order: the timing logger for
     * markerId, then for instanceKey's markerId, then the count logger for each with a zero second
     * argument. A null instanceKey skips its two lookups.
     */
    fun shouldLog(markerId: Int, markerName: Int, instanceKey: EventMarker?): Boolean {
        return timingLogger != null && countLogger != null && (
                timingLogger.lookupFlags(markerId, markerName) != 0L
                        || (instanceKey != null && timingLogger.lookupFlags(instanceKey.markerId, markerName) != 0L)
                        || countLogger.lookupFlags(markerId, 0) != 0L
                        || (instanceKey != null && countLogger.lookupFlags(instanceKey.markerId, 0) != 0L)
                )
    }

    /**
     * Runs the same test against the count logger only, so flags found only in the timing logger
     * give false here.
     */
    fun isEnabledFor(markerId: Int, instanceKey: EventMarker?): Boolean {
        return countLogger != null &&
                (countLogger.lookupFlags(markerId, 0) != 0L ||
                        (instanceKey != null && countLogger.lookupFlags(instanceKey.markerId, 0) != 0L))
    }

    companion object {
        /**
         * Shared router with no loggers, built by the no-argument constructor.
         */
        val defaultInstance: EventRouter = EventRouter()
    }
}
