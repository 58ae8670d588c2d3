package com.lorletix.os;

import android.os.PersistableBundle;

/**
 * Stand-in for the OS telemetry library's analytics event (outside code that cannot be had here):
 * a named event with a sample rate whose extras bundle callers fill.
 */
public class AnalyticsEvent {
    private final String name;
    private final float sampleRate;
    private final PersistableBundle extras = new PersistableBundle();

    public AnalyticsEvent(String name, float sampleRate) {
        this.name = name;
        this.sampleRate = sampleRate;
    }

    public PersistableBundle getExtras() {
        return extras;
    }
}
