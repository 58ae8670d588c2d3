package app.appmanager.convert;

import android.annotation.TargetApi;
import android.os.Trace;

import com.facebook.annotations.DoNotOptimize;

import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(30)
@DoNotOptimize
public abstract class TraceState {

    public static AtomicBoolean enabled = new AtomicBoolean(false);

    // Refreshes the trace tags only when the platform tracing state flips.
    public static void syncTraceState() {
        boolean traceNow = Trace.isEnabled();

        // Succeeds only when the stored value differs from the current state, and it swaps
        // atomically, so one thread refreshes per flip.
        if (enabled.compareAndSet(!traceNow, traceNow)) {
            TraceTags.refresh();
        }
    }


}
