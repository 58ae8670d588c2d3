/*
 * Wraps a pending config value in a CompletableFuture, together with the get policy, value logger
 * and telemetry context needed to read it. A producer calls complete(), which stores the resolved
 * CacheEntry, stamps completion times, completes the future and then runs the entry's update hook.
 * A reader calls get(), which blocks, logs the value and sends one new-value telemetry event per
 * entry. If the wait fails or times out, get() instead returns the default parsed from the config
 * name. isServerRefreshNeeded() uses the future's done state and policy mode to decide whether a
 * pending read should trigger a refresh.
 */
package app.appmanager.convert;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.StrictMode;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.mobileconfig.factory.MobileConfigValueSource;
import com.lorletix.deviceconfigclient.MDCGetPolicy;
import com.lorletix.deviceconfigclient.shared.ValuePropagationMechanism;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(31)
@Nullsafe(Nullsafe.Mode.LOCAL)
public final class MDCFuture<T> {
    /**
     * Supplies the fallback value through its stringParser when get() cannot return a resolved
     * value.
     */
    public final ConfigParam<T> defaultValueFunction;
    public final CompletableFuture<T> future;
    public final MDCGetPolicy policy;
    public final ValueLogger valueLogger;
    public final ConfigCallback callback;
    public final Context context;
    public final ValueType logContext;
    public final String configName;
    public final long startNanos;
    public final long startMicros;
    /**
     * Set by complete(); true when the value came from a cache. It is copied into the new-value
     * telemetry event.
     */
    public boolean fromCache;
    /**
     * Both completion stamps stay null until complete() runs. get() then reports the completion
     * latency as null.
     */
    public @Nullable Long completionNanos;
    public @Nullable Long completionMicros;
    /**
     * The entry attached by complete(); get() treats a completed future with no entry as a failure
     * and falls back to the default.
     */
    public @Nullable CacheEntry<T> result;

    public MDCFuture(
            Context context,
            ValueLogger valueLogger,
            MDCGetPolicy policy,
            ConfigParam<T> defaultValueFunction,
            ConfigCallback callback,
            ValueType logContext,
            String configName,
            CompletableFuture<T> future,
            long startNanos,
            long startMicros) {
        this.defaultValueFunction = defaultValueFunction;
        this.logContext = logContext;
        this.configName = configName;
        fromCache = false;
        this.future = future;
        // orTimeout makes the future complete exceptionally with a TimeoutException if nothing
        // completes it in time, so get() falls into its default-value path. With a null timeout,
        // get() waits with no limit.
        if (policy.mTimeoutInMs != null) {
            future.orTimeout(policy.mTimeoutInMs, TimeUnit.MILLISECONDS);
        }
        this.policy = policy;
        this.valueLogger = valueLogger;
        this.callback = callback;
        this.context = context;
        this.startNanos = startNanos;
        this.startMicros = startMicros;
    }

    /**
     * Returns false as soon as the future is done. Otherwise returns true if any one holds: the
     * source is the client override, the policy mode's ordinal is not 1, the source is SERVER, or
     * defaultSource is "CACHED". For example, mode ordinal 1 with a non-override, non-server
     * source and defaultSource "CACHED" returns true.
     */
    public static boolean isServerRefreshNeeded(
            MobileConfigValueSource valueSource, MDCFuture future, String defaultSource) {
        if (future.future.isDone()) {
            return false;
        }
        boolean overrideFuture =
                valueSource == MobileConfigValueSource.MCS_CLIENT_OVERRIDE
                        || future.policy.mMode.ordinal() != 1;
        boolean serverSource = valueSource == MobileConfigValueSource.SERVER;
        if (overrideFuture || serverSource || defaultSource.equals("CACHED")) {
            return true;
        }
        return false;
    }

    /**
     * Stores the entry, the cache flag and the clock stamps before completing the future, so a
     * thread returning from get() finds result set. If it were not set, get() would hit its
     * assertion and fall back to the default. onUpdate runs only after waiting readers are
     * released.
     */
    public static final void complete(MDCFuture future, CacheEntry cacheEntry, boolean fromCache) {
        future.result = cacheEntry;
        future.fromCache = fromCache;
        future.completionNanos = Util.readClock(TimeUnit.NANOSECONDS);
        future.completionMicros = Util.readPreciseClock(TimeUnit.NANOSECONDS);
        future.future.complete(cacheEntry.value);
        cacheEntry.onUpdate.run();
    }

    /**
     * Blocks on the future and never throws from it. Any failure in the try block, including a
     * timeout, an exceptional completion, the missing-entry assertion or a telemetry error, ends
     * in the catch, which returns the parsed default.
     */
    public final T get() {
        StrictMode.noteSlowCall(
                "MDCFuture.get can require IO and take a long time to respond to API calls");
        T configValue;
        try {
            configValue = this.future.get();
            // The value is logged through valueLogger on every successful get, whether or not
            // telemetry is sent below.
            CacheEntry<T> loggingIdPair = this.result;
            if (loggingIdPair == null) {
                throw new AssertionError(
                        "MDCFuture should complete successfully only if there's an attached"
                                + " ValueLoggingIdPair.");
            }
            this.valueLogger.logValue(
                    this.configName,
                    loggingIdPair.label,
                    loggingIdPair.value,
                    this.logContext
            );
            CacheEntry<T> entry = this.result;
            // Telemetry for a resolved value is sent only once per entry.
            if (!entry.pendingRead) {
                // latency measures from creation to this read, while completionLatency measures
                // from creation to complete(). For example, start 100, completion 250 and read 400
                // (nanoseconds) give 300 and 150.
                long latencyNanos = Util.readClock(TimeUnit.NANOSECONDS) - startNanos;
                long latencyMicros = Util.readPreciseClock(TimeUnit.NANOSECONDS) - startMicros;
                Long completionLatencyNanos =
                        completionNanos == null ? null : Long.valueOf(completionNanos - startNanos);
                Long completionLatencyMicros =
                        completionMicros == null ? null : Long.valueOf(completionMicros - startMicros);
                boolean isDefaultValue = entry.source == ValueSourceType.DEFAULT_VALUE;
                String value = String.valueOf(entry.value);
                String source = entry.source.name();
                String valueSource =
                        entry.valueSource == MobileConfigValueSource.UNKNOWN
                                ? null
                                : MobileConfigValueSource.fromInt(entry.valueSource.getSource()).name();
                // Default values carry no timestamp in telemetry.
                Long timestamp = isDefaultValue ? null : entry.timestamp;
                String label = entry.label;
                Boolean cached = fromCache;
                ValuePropagationMechanism propagation = entry.propagation;
                String policyName = policy.mMode.name();
                Integer policyTimeout = policy.mTimeoutInMs;
                DeviceConfigTelemetryEvent event = new DeviceConfigTelemetryEvent(
                        context,
                        TelemetryEventType.GET_NEW_VALUE,
                        DeviceConfigTelemetryLogger.getNewValueSampleRate);
                // called is set before sampling, so it is true even when shouldLog drops the
                // event.
                event.called = true;
                if (event.shouldLog) {
                    // JSON errors are only logged. The event is still sent with whatever extras
                    // were put before the failure.
                    JSONObject extras = new JSONObject();
                    try {
                        extras.put("completionLatencyMs", completionLatencyNanos);
                        extras.put("completionLatencyMicroSeconds", completionLatencyMicros);
                        extras.put("policyName", policyName);
                        extras.put("policyTimeoutInMs", policyTimeout);
                    } catch (JSONException jsonException) {
                        LogFacade.errorWithCause(
                                "DeviceConfigTelemetryLogger",
                                jsonException,
                                "logGetNewValue: Exception while constructing json.");
                    }
                    event.setConfig(logContext, configName);
                    event.setValue(value);
                    event.setSource(source);
                    event.setValueSource(valueSource);
                    event.setTimestamp(timestamp);
                    event.setLatency(latencyNanos);
                    event.setPreciseLatency(latencyMicros);
                    event.setLoggingId(label);
                    event.setFromCache(cached);
                    event.addCommonFields();
                    event.setPropagationMechanism(propagation);
                    event.setEventSource(DeviceConfigTelemetryLogger.eventSource);
                    event.setExtras(extras);
                    event.log2();
                }
                // Marked after the event even when sampling skipped it, so later reads of the same
                // entry never re-evaluate sampling.
                this.result.pendingRead = true;
            }
        } catch (Throwable e) {
            // Fallback path: the default comes from applying the parser to the config name, not
            // from any cached entry.
            configValue = defaultValueFunction.stringParser.apply(configName);
            String value = String.valueOf(configValue);
            long latencyNanos = Util.readClock(TimeUnit.NANOSECONDS) - startNanos;
            long latencyMicros = Util.readPreciseClock(TimeUnit.NANOSECONDS) - startMicros;
            String policyName = policy.mMode.toString();
            Integer policyTimeout = policy.mTimeoutInMs;
            // This event records the throwable, so a timeout can be told apart from a missing
            // entry.
            DeviceConfigTelemetryEvent event = DeviceConfigTelemetryEvent.create(
                    context,
                    TelemetryEventType.GET_LATEST_DEFAULT_VALUE,
                    DeviceConfigTelemetryLogger.getDefaultValueSampleRate);
            if (event.shouldLog) {
                JSONObject extras = new JSONObject();
                try {
                    extras.put("policyName", policyName);
                    extras.put("policyTimeoutInMs", policyTimeout);
                } catch (JSONException jsonException) {
                    LogFacade.errorWithCause(
                            "DeviceConfigTelemetryLogger",
                            jsonException,
                            "logGetLatestDefaultValue: Exception while constructing json.");
                }
                event.setConfig(logContext, configName);
                event.setValue(value);
                event.setLatency(latencyNanos);
                event.setPreciseLatency(latencyMicros);
                event.addCommonFields();
                event.setEventSource(DeviceConfigTelemetryLogger.eventSource);
                event.setExtras(extras);
                event.setThrowable(e);
                event.log2();
            }
            return configValue;
        }
        return configValue;
    }
}
