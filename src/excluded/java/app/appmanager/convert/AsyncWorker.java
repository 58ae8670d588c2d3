/*
 * Runs one of several background device-config jobs, chosen in execute() by the worker's runtime
 * subclass: checking one random config value against its expected value, sending batched exposure
 * keys to a content provider, scheduling and reporting change-safety test events, writing a
 * snapshot of the param store and releasing waiting readers, or summing the store's estimated
 * size. run() is the entry point and passes any Throwable from execute() to the telemetry logger
 * instead of letting it escape. Subclasses hold only state; this class reads their fields and, for
 * exposures and pending flushes, swaps their shared buffers under the subclass's lock. The
 * needle-check and cache-size paths share one telemetry event that is logged at the end of
 * execute(); every other path returns before that point.
 */
package app.appmanager.convert;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.mobileconfig.factory.MobileConfigValueSource;
import com.lorletix.deviceconfigclient.MDCGetPolicy;
import com.lorletix.deviceconfigclient.shared.StorageInternalRepresentation;
import com.lorletix.deviceconfigclient.shared.StorageParam;
import com.lorletix.deviceconfigclient.shared.ValuePropagationMechanism;

import java.io.File;
import java.io.IOException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import org.json.JSONException;
import org.json.JSONObject;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class AsyncWorker implements Runnable {

  // The runnable may hit runtime errors, and we'd like to be able to log them.
  public final Context context;

  public AsyncWorker(final Context context) {
    this.context = context;
  }

  /**
   * Consumes exactly one entry from the iterator and adds that entry's estimated size: key length
   * plus the previous and current value sizes plus 2. For example, key "a:b" (3 characters) with
   * value sizes 8 and 8 gives 3 + 8 + 8 + 2 = 21. The caller must check hasNext() first and hold
   * the lock of the map being iterated. The entry value must be a ParamEntry, or the cast throws.
   */
  public static void addEntrySize(AbstractCollection collection, Iterator iterator) {
    final Map.Entry entry = (Map.Entry) iterator.next();
    final String key = (String) entry.getKey();
    final ParamEntry value = (ParamEntry) entry.getValue();
    final Integer size =
        key.length() + (value.previous.estimatedSize() + value.current.estimatedSize() + 1 + 1);
    if (size != null) {
      collection.add(size);
    }
  }

  /**
   * Catches Throwable, Errors included, so a failure in any job reaches the telemetry logger with
   * this worker's context and never propagates to the executing thread.
   */
  @Override
  public final void run() {
    try {
      execute();
    } catch (Throwable throwable) {
      DeviceConfigTelemetryLogger.logInternalClientError(context, throwable);
    }
  }

  /**
   * Dispatches on the concrete type in a fixed order: NeedleCheckWorker, CacheSizeTask,
   * ExposureLogger, PendingFlushWorker, ChangeSafetyWorker, and then ChangeSafetyEventTask for
   * anything else. Only the needle-check and cache-size branches fall through to event.log() at
   * the end; the others return before it.
   */
  public void execute() {
    final DeviceConfigTelemetryEvent event;
    if (this instanceof NeedleCheckWorker) {
      final NeedleCheckWorker task = (NeedleCheckWorker) this;
      final StringBuilder errorMessages = new StringBuilder();
      final NeedleConfig config = task.config;
      final List<NeedleCheckEntry> checks = config.checks;
      // Checks one entry per run, chosen uniformly. With 4 checks the index is 0 to 3. An empty
      // check list makes nextInt throw IllegalArgumentException, which run() catches and logs.
      final int rand = ThreadLocalRandom.current().nextInt(checks.size());
      final NeedleCheckEntry entry = checks.get(rand);
      final ConfigReader reader = task.reader;
      final Object actualValue = entry.accessor.read(reader);
      final Object expectedValue = entry.expected;
      // A mismatch produces one line such as "api=A, param=P, expected=E, actual=V". The policy
      // mode and timeout are appended only when the entry has a policy, and the line ends with a
      // newline. A match leaves the builder empty.
      if (!expectedValue.equals(actualValue)) {
        errorMessages.append("api=").append(entry.api)
            .append(", param=").append(entry.param)
            .append(", expected=").append(expectedValue)
            .append(", actual=").append(actualValue);
        final MDCGetPolicy policy = entry.policy;
        if (policy != null) {
          errorMessages.append(", policyMode=").append(policy.mMode.toString())
              .append(", policyTimeout=").append(String.valueOf(policy.mTimeoutInMs));
        }
        errorMessages.append("\n");
      }
      // The decision depends only on the message length. When isWithinLimit accepts it, the run
      // records the marker file if needed and returns without logging. When it rejects it, an
      // event is sent only if the marker file already exists.
      final boolean withinRateLimit = CommonUtils.isWithinLimit(errorMessages.length());
      final Context context = ((AsyncWorker) task).context;
      // The marker file in the app's files directory persists across runs and process restarts, so
      // a single earlier accepted run enables reporting from then on.
      final boolean passedNeedleCheckBefore =
          new File(context.getFilesDir(), "passed_needle_check_before").exists();
      if (withinRateLimit) {
        if (!passedNeedleCheckBefore) {
          try {
            // A failure to create the marker is logged and the run still returns normally; the
            // next accepted run tries again.
            new File(context.getFilesDir(), "passed_needle_check_before").createNewFile();
          } catch (IOException e) {
            LogFacade.error("NeedleCheck",
                "Wasn't able to markAsPassedNeedleCheckBefore(), due to IOException.", e);
          }
        }
        return;
      } else if (!passedNeedleCheckBefore) {
        // Failures are only reported once the check has passed at least once.
        return;
      }
      final String needleCheckType = config.toString();
      final String clientMessage = errorMessages.toString();
      final float sampleRate = DeviceConfigTelemetryLogger.defaultSampleRate;
      // shouldLog is decided when the event is created, using the given sample rate. When it is
      // false the run stops before the payload is built.
      event = DeviceConfigTelemetryEvent
          .create(context, TelemetryEventType.NEEDLE_CHECK, sampleRate);
      if (!event.shouldLog) {
        return;
      }
      // The payload holds a fixed "v1" version tag and the NeedleConfig's toString(). The mismatch
      // text goes separately into the error message, and a JSON failure is logged without stopping
      // the event.
      final JSONObject object = new JSONObject();
      try {
        object.put("versionCode", "v1");
        object.put("needleCheckType", needleCheckType);
      } catch (JSONException e) {
        LogFacade.error("DeviceConfigTelemetryLogger", "logClientNeedleCheckError hit JSONException",
            e);
      }
      event.setDebugOnly(object);
      event.setErrorMsg(clientMessage);
    } else {
      if (!(this instanceof CacheSizeTask)) {
        if (this instanceof ExposureLogger) {
          final ExposureLogger task = (ExposureLogger) this;
          final Set<String> sessionKeys;
          final Set<String> sessionlessKeys;
          final Object lock = task.lock;
          // Swapping in fresh sets under the lock lets other threads keep adding keys while this
          // run works on the detached snapshot, so no key is sent twice or lost between runs.
          synchronized (lock) {
            sessionKeys = task.sessionKeys;
            task.sessionKeys = CommonUtils.newSet();
            sessionlessKeys = task.sessionlessKeys;
            task.sessionlessKeys = CommonUtils.newSet();
          }
          if (sessionKeys.isEmpty() && sessionlessKeys.isEmpty()) {
            return;
          }
          final int sessionSize = sessionKeys.size();
          final int sessionlessSize = sessionlessKeys.size();
          // With batching off, each set goes through ExposureLogger.flush separately, flagged by
          // whether it is sessionless, and no telemetry event or provider query is made here.
          if (!task.batchEnabled) {
            ExposureLogger.flush(task, sessionKeys, /* sessionless = */ false);
            ExposureLogger.flush(task, sessionlessKeys, /* sessionless = */ true);
            return;
          }
          if (sessionKeys.isEmpty() && sessionlessKeys.isEmpty()) {
            return;
          }
          // Session keys fill the array first and sessionless keys follow, each built by
          // CommonUtils.buildKey from its prefix and key. With 2 session keys and 1 sessionless
          // key, slots 0 and 1 get the "sv:" prefix and slot 2 gets "sl:", and i finishes at 3,
          // equal to size.
          final int size = sessionSize + sessionlessSize;
          final String[] contentKeys = new String[size];
          int i = 0;
          final String sessionPrefix = "sv:";
          final Iterator<String> sessionIterator = sessionKeys.iterator();
          while (sessionIterator.hasNext()) {
            contentKeys[i] = CommonUtils.buildKey(sessionPrefix,
                CommonUtils.nextString(sessionIterator), new StringBuilder());
            i++;
          }
          final String sessionlessPrefix = "sl:";
          final Iterator<String> sessionlessIterator = sessionlessKeys.iterator();
          while (sessionlessIterator.hasNext()) {
            contentKeys[i] = CommonUtils.buildKey(sessionlessPrefix,
                CommonUtils.nextString(sessionlessIterator), new StringBuilder());
            i++;
          }
          final Context context = task.context;
          final float sampleRate = DeviceConfigTelemetryLogger.exposureSampleRate;
          final DeviceConfigTelemetryEvent analyticsEvent = DeviceConfigTelemetryEvent
              .create(context, TelemetryEventType.EXPOSURE, sampleRate);
          if (analyticsEvent.shouldLog) {
            // Joins the array with commas and no trailing separator: three keys k0, k1, k2 give
            // "k0,k1,k2". Logging is sampled separately from the provider call below, which runs
            // whether or not the event was logged.
            final StringBuilder loggingIdBuilder = new StringBuilder();
            if (size > 0) {
              loggingIdBuilder.append(contentKeys[0]);
              for (int index = 1; index < size; index++) {
                loggingIdBuilder.append(",").append(contentKeys[index]);
              }
            }
            analyticsEvent.setLoggingId(loggingIdBuilder.toString());
            analyticsEvent.setReactBundleVersion();
            analyticsEvent.log();
          }
          final MobileConfigBaseClient mobileConfig = task.mobileConfig;
          try {
            final ContentResolver resolver = mobileConfig.context.getContentResolver();
            final Uri uri = MobileConfigUris.multiExposureUri;
            // An unstable client does not tie this process's lifetime to the provider process. A
            // null client means the provider was not found; that is logged and the run ends
            // without sending the keys.
            final ContentProviderClient client = resolver.acquireUnstableContentProviderClient(uri);
            if (client == null) {
              mobileConfig.logErrorMessage(
                  "logMultipleExposures: ContentProviderClient == null");
              LogFacade.error("MobileConfigBaseClient",
                  "Content provider for the mobileconfig service not found");
              return;
            }
            try {
              final String where = "";
              final String[] selectionArgs = new String[0];
              final String sortOrder = null;
              // The keys travel as the projection argument of the query. The returned cursor is
              // only closed, never read, and an exception from close() is ignored.
              final Cursor cursor = client.query(uri, contentKeys, where, selectionArgs, sortOrder);
              if (cursor != null) {
                try {
                  cursor.close();
                } catch (Exception ignored) {
                }
              }
            } catch (Throwable thrown) {
              // Release the client, keeping a release failure attached to the original error.
              try {
                // If the query throws, the client is still released before the original Throwable
                // is rethrown, so the release happens on both the success and failure paths.
                client.release();
              } catch (Throwable releaseError) {
                thrown.addSuppressed(releaseError);
              }
              throw thrown;
            }
            client.release();
          } catch (RemoteException | SecurityException e) {
            mobileConfig.logError(e, "logMultipleExposures");
            LogFacade.error("MobileConfigBaseClient",
                "Could not find mobileconfigservice; is the service running?", e);
            return;
          } catch (NullPointerException e) {
            mobileConfig.logError(e, "logMultipleExposures");
            LogFacade.error("MobileConfigBaseClient",
                "logMultipleExposures: Caught NullPointerException in logMultipleExposures, probably from mobileconfigservice.",
                e);
            return;
          }
          return;
        }
        if (!(this instanceof PendingFlushWorker)) {
          if (this instanceof ChangeSafetyWorker) {
            final ChangeSafetyWorker task = (ChangeSafetyWorker) this;
            final List<ParamLogRate> events = new ArrayList<>();
            final ConfigReader reader = task.reader;
            // The boolean flag is recorded with a null log rate, and only when it reads true.
            final String configKey = "oculus_shared_deviceconfig:should_log_change_safety_test_event_v2";
            if (reader.getBoolean(configKey)) {
              final Double logRate = null;
              events.add(new ParamLogRate(configKey, logRate));
            }
            final String logRateKey = "oculus_shared_deviceconfig:change_safety_test_event_log_rate_v2";
            final double logRate;
            // The rate parameter is added only when it is strictly positive: 0.0 adds nothing,
            // while 0.5 adds an entry with rate 0.5.
            if ((logRate = reader.getDouble(logRateKey)) > 0) {
              events.add(new ParamLogRate(logRateKey, logRate));
            }

            final List<ParamLogRate> sessionlessEvents = new ArrayList<>();
            final String sessionlessKey = "oculus_shared_deviceconfig_sessionless:should_log_change_safety_test_event_v2";
            if (reader.getBoolean(sessionlessKey)) {
              sessionlessEvents.add(new ParamLogRate(sessionlessKey, null));
            }
            if (events.isEmpty() && sessionlessEvents.isEmpty()) {
              return;
            }
            final Context context = task.context;
            final AsyncWorkScheduler scheduler = task.scheduler;
            // Session and sessionless lists each become their own ChangeSafetyEventTask. Each has
            // its own delay and low-latency flag read from config, so the two batches can run at
            // different times. An empty list schedules nothing.
            if (!events.isEmpty()) {
              final String delayMsKey = "oculus_shared_deviceconfig:change_safety_test_event_log_delay_millis_v2";
              final long delayMs = reader.getLong(delayMsKey);
              final String lowLatencyKey = "oculus_shared_deviceconfig:log_change_safety_test_event_with_low_latency_v2";
              final boolean lowLatency = reader.getBoolean(lowLatencyKey);
              scheduler.scheduleWork(new ChangeSafetyEventTask(context, events, lowLatency), delayMs);
            }
            if (!sessionlessEvents.isEmpty()) {
              final String delayMsKey = "oculus_shared_deviceconfig_sessionless:change_safety_test_event_log_delay_millis_v2";
              final long delayMs = reader.getLong(delayMsKey);
              final String lowLatencyKey = "oculus_shared_deviceconfig_sessionless:log_change_safety_test_event_with_low_latency_v2";
              final boolean lowLatency = reader.getBoolean(lowLatencyKey);
              scheduler.scheduleWork(new ChangeSafetyEventTask(context, sessionlessEvents, lowLatency), delayMs);
            }
            return;
          }

          // Any worker that matches none of the earlier types ends here. If it is not a
          // ChangeSafetyEventTask, the cast throws ClassCastException, which run() logs.
          final ChangeSafetyEventTask task = (ChangeSafetyEventTask) this;
          final Context context = task.context;
          final boolean lowLatency = task.lowLatency;
          final List<ParamLogRate> events = task.events;
          final OsChangeSafetyTestEvent testEvent = new OsChangeSafetyTestEvent(context);
          testEvent.setMetadata(events);
          testEvent.report(lowLatency);
          return;
        }
        final PendingFlushWorker task = (PendingFlushWorker) this;
        final Object lock = task.lock;
        final boolean dirty;
        final List<PendingRequest> requests;
        // The dirty flag and the request list are taken and reset together under one lock. A
        // request added after this point belongs to the next run and sees that run's write.
        synchronized (lock) {
          dirty = task.dirty;
          task.dirty = false;
          requests = task.requests;
          task.requests = new ArrayList<>();
        }
        if (!dirty) {
          requests.size();
        } else {
          final ConfigReader reader = task.reader;
          final Context context = reader.context;
          final ParamStore store = reader.paramStore;
          final StorageInternalRepresentation representation = new StorageInternalRepresentation();
          // Only the store's map version and the current value of each param are copied; the
          // previous value is not written.
          representation.ParamsMapVersion = store.paramsMapVersion;

          final List boolTarget = representation.Params;
          final Map<String, ParamEntry<Boolean>> bools = store.boolParams;
          final AbstractCollection boolParams = new ArrayList<>();
          // Each map is iterated under its own lock, and its entries are gathered in a local list.
          // They are appended to Params only after that lock is released, so the four maps are
          // never locked at once.
          synchronized (store.boolLock) {
            final Iterator iterator = bools.entrySet().iterator();
            while (iterator.hasNext()) {
              final Map.Entry entry = (Map.Entry) iterator.next();
              final String name = CommonUtils.entryKey(entry);
              final ParamEntry entryValue = (ParamEntry) entry.getValue();
              final ParamValue current = entryValue.current;
              final String value = String.valueOf(current.value);
              final String detail = current.detail;
              final boolean overridden = entryValue.overridden;
              final long timestamp = current.timestamp;
              final MobileConfigValueSource source = current.source;
              final ValuePropagationMechanism mechanism = current.propagation;
              boolParams.add(new StorageParam(name, "boolean", value, detail, overridden, timestamp,
                  source, mechanism));
            }
          }
          // All four target variables refer to the same Params list, which ends up holding the
          // boolean, double, long and string params in that order.
          boolTarget.addAll(boolParams);

          final List doubleTarget = representation.Params;
          final Map<String, ParamEntry<Double>> doubles = store.doubleParams;
          final AbstractCollection doubleParams = new ArrayList<>();
          synchronized (store.doubleLock) {
            final Iterator iterator = doubles.entrySet().iterator();
            while (iterator.hasNext()) {
              final Map.Entry entry = (Map.Entry) iterator.next();
              final String name = CommonUtils.entryKey(entry);
              final ParamEntry entryValue = (ParamEntry) entry.getValue();
              final ParamValue current = entryValue.current;
              final String value = String.valueOf(current.value);
              final String detail = current.detail;
              final boolean overridden = entryValue.overridden;
              final long timestamp = current.timestamp;
              final MobileConfigValueSource source = current.source;
              final ValuePropagationMechanism mechanism = current.propagation;
              doubleParams.add(new StorageParam(name, "double", value, detail, overridden, timestamp,
                  source, mechanism));
            }
          }
          doubleTarget.addAll(doubleParams);

          final List longTarget = representation.Params;
          final Map<String, ParamEntry<Long>> longs = store.longParams;
          final AbstractCollection longParams = new ArrayList<>();
          synchronized (store.longLock) {
            final Iterator iterator = longs.entrySet().iterator();
            while (iterator.hasNext()) {
              final Map.Entry entry = (Map.Entry) iterator.next();
              final String name = CommonUtils.entryKey(entry);
              final ParamEntry entryValue = (ParamEntry) entry.getValue();
              final ParamValue current = entryValue.current;
              final String value = String.valueOf(current.value);
              final String detail = current.detail;
              final boolean overridden = entryValue.overridden;
              final long timestamp = current.timestamp;
              final MobileConfigValueSource source = current.source;
              final ValuePropagationMechanism mechanism = current.propagation;
              longParams.add(new StorageParam(name, "long", value, detail, overridden, timestamp,
                  source, mechanism));
            }
          }
          longTarget.addAll(longParams);

          final List stringTarget = representation.Params;
          final Map<String, ParamEntry<String>> strings = store.stringParams;
          final AbstractCollection stringParams = new ArrayList<>();
          synchronized (store.stringLock) {
            final Iterator iterator = strings.entrySet().iterator();
            while (iterator.hasNext()) {
              final Map.Entry entry = (Map.Entry) iterator.next();
              final String name = CommonUtils.entryKey(entry);
              final ParamEntry entryValue = (ParamEntry) entry.getValue();
              final ParamValue current = entryValue.current;
              // String values are cast directly rather than passed through String.valueOf, so a
              // null string value stays null instead of becoming the text "null".
              final String value = (String) current.value;
              final String detail = current.detail;
              final boolean overridden = entryValue.overridden;
              final long timestamp = current.timestamp;
              final MobileConfigValueSource source = current.source;
              final ValuePropagationMechanism mechanism = current.propagation;
              stringParams.add(new StorageParam(name, "string", value, detail, overridden, timestamp,
                  source, mechanism));
            }
          }
          stringTarget.addAll(stringParams);

          // Drops any element for which CommonUtils.isNull returns true before the snapshot is
          // written.
          representation.Params.removeIf(CommonUtils::isNull);
          StorageWriter.write(context, representation, 1, false);
          try {
            // The shared preferences file is deleted only after StorageWriter.write returns. A
            // deletion failure is reported as a client error and does not stop the requests below
            // from being released.
            context.deleteSharedPreferences("DeviceConfigCache");
          } catch (Exception e) {
            DeviceConfigTelemetryLogger.logClientError(context,
                CommonUtils.buildMessage(e, "Exception while deleting shared preferences. ",
                    new StringBuilder()));
          }
        }
        // Every request taken in this run is released whether or not the store was dirty. Each
        // reader's flushing flag is set and its ready signal is completed with true.
        if (!requests.isEmpty()) {
          requests.size();
          for (PendingRequest request : requests) {
            final ConfigReader reader = request.reader;
            reader.flushing.getAndSet(true);
            reader.ready.complete(true);
          }
          return;
        }
        return;
      }
      final CacheSizeTask task = (CacheSizeTask) this;
      final ParamStore store = task.store;
      final Map<String, ParamEntry<Boolean>> bools = store.boolParams;
      final Object boolLock = store.boolLock;
      final AbstractCollection boolSizes = new ArrayList<>();
      // Each typed map is measured under its own lock, one entry per addEntrySize call, producing
      // one Integer per param.
      synchronized (boolLock)  {
        final Iterator iterator = bools.entrySet().iterator();
        while (iterator.hasNext()) {
          addEntrySize(boolSizes, iterator);
        }
      }
      final Map<String, ParamEntry<Double>> doubles = store.doubleParams;
      final Object doubleLock = store.doubleLock;
      final AbstractCollection doubleSizes = new ArrayList<>();
      synchronized (doubleLock) {
        final Iterator iterator = doubles.entrySet().iterator();
        while (iterator.hasNext()) {
          addEntrySize(doubleSizes, iterator);
        }
      }
      final Map<String, ParamEntry<Long>> longs = store.longParams;
      final Object longLock = store.longLock;
      final AbstractCollection longSizes = new ArrayList<>();
      synchronized (longLock) {
        final Iterator iterator = longs.entrySet().iterator();
        while (iterator.hasNext()) {
          addEntrySize(longSizes, iterator);
        }
      }
      final Map<String, ParamEntry<String>> strings = store.stringParams;
      final Object stringLock = store.stringLock;
      final AbstractCollection stringSizes = new ArrayList<>();
      synchronized (stringLock) {
        final Iterator iterator = strings.entrySet().iterator();
        while (iterator.hasNext()) {
          addEntrySize(stringSizes, iterator);
        }
      }
      // The total is an int sum over all four lists. For example, two booleans of size 21 and one
      // string of size 40 give 82.
      int totalSize = 0;
      for (Object size : boolSizes) {
        totalSize += CommonUtils.toInt(size);
      }
      for (Object size : doubleSizes) {
        totalSize += CommonUtils.toInt(size);
      }
      for (Object size : longSizes) {
        totalSize += CommonUtils.toInt(size);
      }
      for (Object size : stringSizes) {
        totalSize += CommonUtils.toInt(size);
      }
      final Context context = task.context;
      final float sampleRate = DeviceConfigTelemetryLogger.cacheSizeSampleRate;
      event = DeviceConfigTelemetryEvent
              .create(context, TelemetryEventType.CACHE_SIZE, sampleRate);
      if (!event.shouldLog) {
        return;
      }
      final JSONObject object = new JSONObject();
      try {
        // measurementDelayMs is a fixed 30000 written alongside the computed total.
        object.put("cacheSize", totalSize);
        object.put("measurementDelayMs", 30000);
      } catch (JSONException e) {
        LogFacade.error("DeviceConfigTelemetryLogger", "logCacheSize hit JSONException", e);
      }
      event.setDebugOnly(object);

    }
      // Only the needle-check and cache-size branches reach this line, each with an event whose
      // shouldLog was true; every other branch has already returned.
      event.log();
  }
}
