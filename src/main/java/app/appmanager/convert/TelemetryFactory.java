/*
 * Static factories that return the UnifiedTelemetryLogger instance for a context and build an
 * AnalyticsEvent from an event name and sample rate, so telemetry objects are obtained in one
 * place.
 */
package app.appmanager.convert;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.lorletix.os.AnalyticsEvent;
import com.lorletix.os.UnifiedTelemetryLogger;

/** Holds static factories for telemetry objects. */
@VisibleForTesting
public abstract class TelemetryFactory {
  public static UnifiedTelemetryLogger getLogger(final Context context) {
    return UnifiedTelemetryLogger.getInstance(context);
  }

  public static AnalyticsEvent createEvent(String event, float sampleRate) {
    return new AnalyticsEvent(event, sampleRate);
  }
}
