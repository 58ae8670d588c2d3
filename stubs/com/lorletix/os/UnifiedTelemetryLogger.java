package com.lorletix.os;

import android.content.Context;

/**
 * Stand-in for the OS telemetry library's logger (outside code that cannot be had here): one
 * instance per process, found through getInstance. No caller in this app logs through it.
 */
public class UnifiedTelemetryLogger {
    private static UnifiedTelemetryLogger instance;

    private final Context context;

    private UnifiedTelemetryLogger(Context context) {
        this.context = context;
    }

    public static synchronized UnifiedTelemetryLogger getInstance(Context context) {
        if (instance == null) {
            instance = new UnifiedTelemetryLogger(context.getApplicationContext());
        }
        return instance;
    }
}
