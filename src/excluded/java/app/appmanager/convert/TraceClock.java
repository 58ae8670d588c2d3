/*
 * Returns nanoseconds elapsed since a System.nanoTime start value; each call first syncs
 * tracingEnabled with bit 0 of TraceTags.enabledTags.
 */
package app.appmanager.convert;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.systrace.Systrace;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class TraceClock  {
    public static volatile boolean tracingEnabled;

    public static long elapsedNanosSince(long startNanos) {
        // The Systrace calls run only when the flag flips from off to on; clearing bit 0 resets
        // the flag so they run again on a later flip.
        if ((TraceTags.enabledTags & 1) != 0 && !tracingEnabled) {
            tracingEnabled = true;
            Systrace.A00("trace-docs.example/fbsystrace");
            Systrace.A00("USE fbsystrace");
            Systrace.A00("DO NOT USE systrace");
        } else if (tracingEnabled && (TraceTags.enabledTags & 1) == 0) {
            tracingEnabled = false;
        }
        return System.nanoTime() - startNanos;
    }
}
