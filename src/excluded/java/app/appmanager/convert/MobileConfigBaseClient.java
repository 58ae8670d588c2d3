/*
 * Talks to a config content provider on behalf of one named client. It holds the context, a
 * main-thread handler, the currently registered content observer and listener lists.
 * queryContentProvider() runs a provider query whose URI carries this process's session info and
 * returns a cursor on its first row. registerObservers() replaces any earlier observer with one
 * watching several per-process notify URIs, then starts a connect task off the caller's thread.
 * readParamsMap() reads a params-map text asset. logError() and logErrorMessage() send
 * client-error telemetry, but only from DeviceConfigClient instances.
 */
package app.appmanager.convert;

import android.app.Application;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;

import com.facebook.common.stringformat.StringFormatUtil;
import com.facebook.debug.log.BLogLevelCallback;
import com.facebook.infer.annotation.Nullsafe;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class MobileConfigBaseClient {
    public final Context context;
    public final String clientName;
    public final Handler mainHandler;
    /**
     * Guarded by synchronizing on this client. registerObservers() unregisters the old value
     * before storing the new one.
     */
    @Nullable public ContentObserver contentObserver = null;
    @Nullable public IBinder serviceBinder = null;
    public final Map<String, List<CallbackListener>> callbackListeners = Util.newMap();
    /**
     * Consulted by registerObservers() to decide whether content observers are registered at all.
     */
    public ClientDelegate clientDelegate = new DefaultClientDelegate(this);

    public MobileConfigBaseClient(Context context, String clientName) {
        this.context = context;
        this.clientName = clientName;
        // Posts work to the looper of the given context's main thread.
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * Returns a cursor already moved to its first row, or null when the provider is missing, the
     * result is empty or the call fails. A returned cursor is owned by the caller, who must close
     * it. The projection puts the session ID column first and the value column second. The
     * request-value-source parameter is set to its marker only when extraParams.overridden is
     * true.
     */
    @Nullable
    public static Cursor queryContentProvider(
            MobileConfigBaseClient baseClient,
            String selection,
            String columnName,
            String columnSessionID,
            ParamsHolder extraParams,
            Map queryExtraParams) {
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = baseClient.context.getContentResolver();
            Uri uri = MobileConfigUris.CONTENT_URI;
            // An unstable client is used so that a crash in the provider's process surfaces as an
            // exception here rather than taking this process down.
            ContentProviderClient contentProviderClient =
                    contentResolver.acquireUnstableContentProviderClient(uri);
            boolean found;
            try {
                // Returns before querying; there is no client to release on this path.
                if (contentProviderClient == null) {
                    baseClient.logErrorMessage("queryMobileConfigContentProvider: ContentProviderClient == null");
                    LogFacade.error("MobileConfigBaseClient", "Content provider for the mobileconfig service not found");
                    return null;
                }
                cursor =
                        contentProviderClient.query(
                                appendSessionInfo(baseClient,
                                        uri.buildUpon()
                                                .appendQueryParameter(
                                                        "query_param_request_value_source",
                                                        extraParams.overridden
                                                                ? "request_value_source"
                                                                : "")
                                                .build(), queryExtraParams),
                                new String[]{columnSessionID, columnName},
                                selection,
                                new String[]{},
                                null);
                // moveToFirst() is false for an empty cursor. That cursor is closed here, so only
                // non-empty results reach the caller.
                found = cursor != null && cursor.moveToFirst();
                if (!found) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    LogFacade.errorFormat("MobileConfigBaseClient", "no results returned for %s", selection);
                }
            } catch (Throwable thrown) {
                // Release the client before rethrowing, keeping a release failure as suppressed.
                if (contentProviderClient != null) {
                    try {
                        contentProviderClient.release();
                    } catch (Throwable releaseError) {
                        thrown.addSuppressed(releaseError);
                    }
                }
                throw thrown;
            }
            contentProviderClient.release();
            return found ? cursor : null;
        } catch (RemoteException | SecurityException e) {
            // cursor is non-null here only if the query had returned before a later step threw.
            if (cursor != null) {
                cursor.close();
            }
            baseClient.logError(e, "queryMobileConfigContentProvider");
            LogFacade.errorWithCause("MobileConfigBaseClient", "Could not find mobileconfigservice; is the service running?", e);
            return null;
        } catch (NullPointerException e) {
            if (cursor != null) {
                cursor.close();
            }
            baseClient.logError(e, "queryMobileConfigContentProvider");
            LogFacade.errorWithCause("MobileConfigBaseClient", "queryMobileConfigContentProvider: Caught NullPointerException, probably from mobileconfigservice.", e);
            return null;
        }
    }

    /**
     * Rebuilds the URI's query from a map. It starts with the existing parameters, then adds
     * package, process name and pid. queryExtraParams is applied last, so its entries override
     * both. With a repeated existing key, only the first value survives. For example, ?a=1 plus
     * {session_info_pid: "7"} yields a, the package and the process name, with pid and id from the
     * process and pid then replaced by "7".
     */
    public static Uri appendSessionInfo(MobileConfigBaseClient baseClient, Uri uri, Map queryExtraParams) {
        Map<String, String> extraParams = Util.newMap();
        for (String name : uri.getQueryParameterNames()) {
            extraParams.put(name, uri.getQueryParameter(name));
        }
        extraParams.put("session_info_package_name", baseClient.context.getPackageName());
        extraParams.put("session_info_process_name", Application.getProcessName());
        extraParams.put("session_info_pid", String.valueOf(Process.myPid()));
        extraParams.put("session_info_id", String.valueOf(Process.myPid()));
        extraParams.putAll(queryExtraParams);
        Uri.Builder builder = uri.buildUpon();
        builder = builder.clearQuery();
        Iterator it = extraParams.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            builder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
        }
        return builder.build();
    }

    /**
     * Unlike appendSessionInfo(), this keeps values the caller already set and fills only absent
     * or null keys. It mutates and returns the given map, or a new one when the map is null.
     */
    public static Map withSessionInfo(MobileConfigBaseClient baseClient, Map queryExtraParams, String processName, String processPid) {
        Map extraParams = queryExtraParams == null ? Util.newMap() : queryExtraParams;
        putIfMissing(extraParams, "session_info_package_name", baseClient.context.getPackageName());
        putIfMissing(extraParams, "session_info_process_name", processName);
        putIfMissing(extraParams, "session_info_pid", processPid);
        putIfMissing(extraParams, "session_info_id", processPid);
        return extraParams;
    }

    public static void postResolve(MobileConfigBaseClient baseClient, Uri changedUri, Uri observedUri, ErrorListener errorListener) {
        // The URI change is handled on a background task rather than the observer's callback
        // thread.
        Util.runAsync(new UriChangeRunnable(baseClient, observedUri, changedUri, errorListener));
    }

    /**
     * When observation is enabled, one observer is registered on five URIs scoped to this
     * process's name. Only the tree URI also matches descendants. A SecurityException reports
     * through errorListener and returns without starting the connect task. When observation is
     * disabled, the method goes straight to the connect task, which receives params, extraParams
     * and sessionParams.
     */
    public static final void registerObservers(MobileConfigBaseClient baseClient, ErrorListener errorListener, byte[] params, byte[] bytesAlt, byte[] bytes3, byte[] extraParams, Map sessionParams) {
        if (!baseClient.clientDelegate.isObservationDisabled()) {
            String processName = Application.getProcessName();
            Uri uri = Uri.withAppendedPath(MobileConfigUris.CONFIG_NOTIFY_URI, processName);
            Context context = baseClient.context;
            Handler handler = new Handler(context.getMainLooper());
            ConfigUriObserver observer = new ConfigUriObserver(uri, handler, baseClient, errorListener);
            try {
                // The old observer is swapped out under the client lock so concurrent calls cannot
                // leave two observers stored. The new registrations happen after the lock is
                // released.
                synchronized (baseClient) {
                    ContentObserver contentObserver = baseClient.contentObserver;
                    if (contentObserver != null) {
                        try {
                            context.getContentResolver().unregisterContentObserver(contentObserver);
                        } catch (SecurityException e) {
                            LogFacade.errorWithCause(
                                "MobileConfigBaseClient",
                                "Unexpected exception while unregistering previous content"
                                        + " observer",
                                e);
                        }
                    }
                    baseClient.contentObserver = observer;
                }
                context.getContentResolver().registerContentObserver(uri, false, observer);
                Uri overrideUri = Uri.withAppendedPath(MobileConfigUris.OVERRIDE_NOTIFY_URI, processName);
                context.getContentResolver().registerContentObserver(overrideUri, false, observer);
                Uri paramsUri = Uri.withAppendedPath(MobileConfigUris.PARAMS_NOTIFY_URI, processName);
                context.getContentResolver().registerContentObserver(paramsUri, false, observer);
                Uri sessionUri = Uri.withAppendedPath(MobileConfigUris.SESSION_NOTIFY_URI, processName);
                context.getContentResolver().registerContentObserver(sessionUri, false, observer);
                Uri treeUri = Uri.withAppendedPath(MobileConfigUris.TREE_NOTIFY_URI, processName);
                context.getContentResolver().registerContentObserver(treeUri, true, observer);
            } catch (SecurityException e) {
                errorListener.onError(e.getMessage());
                return;
            }
        }
        Util.runAsync(new MobileConfigConnectTask(baseClient, errorListener, sessionParams, params, extraParams));
    }

    @Nullable
    public static void putIfMissing(Map<String, String> map, String key, @Nullable String value) {
        // A key mapped to null counts as missing, so it is replaced as well. The value put may
        // itself be null.
        if (!map.containsKey(key) || map.get(key) == null) {
            map.put(key, value);
        }
    }

    private void postFetch(
            @Nullable byte[] headerBytes,
            @Nullable byte[] gzipSchemaBytes,
            @Nullable byte[] gzipConstraintsBytes,
            @Nullable byte[] gzipMetaDataBytes,
            ErrorListener errorListener,
            @Nullable Map<String, String> dataMap) {
        // Only the header and metadata bytes are handed to the connect task, which runs
        // asynchronously.
        Util.runAsync(new MobileConfigConnectTask(
                this,
                errorListener,
                dataMap,
                headerBytes,
                gzipMetaDataBytes
        ));
    }

    /**
     * Returns the whole asset as a string decoded with the platform default charset, or null if
     * the asset is missing or unreadable.
     */
    @Nullable
    public final String readParamsMap(
            String deviceName, boolean alternateDeviceLocaleLookup) {
        String assetPath = Util.concat(deviceName, "params_map.txt", Util.newBuilder());
        AssetManager assets = this.context.getAssets();
        try {
            InputStream inputStream = assets.open(assetPath, 3);
            String content;
            try {
                // available() only sizes the initial buffer; the stream grows as needed.
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream(inputStream.available());
                try {
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                    content = outputStream.toString();
                } catch (Throwable thrown) {
                    try {
                        outputStream.close();
                    } catch (Throwable closeError) {
                        thrown.addSuppressed(closeError);
                    }
                    throw thrown;
                }
                outputStream.close();
            } catch (Throwable thrown) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable closeError) {
                        thrown.addSuppressed(closeError);
                    }
                }
                throw thrown;
            }
            inputStream.close();
            return content;
        } catch (FileNotFoundException e) {
            // When alternateDeviceLocaleLookup is true, a missing file is expected and returns
            // null without logging. Otherwise the method sends telemetry, and it writes a log line
            // unless the build fingerprint is "robolectric".
            if (!alternateDeviceLocaleLookup) {
                logError(e, Util.concat("getParamsMapContent:", assetPath, Util.newBuilder()));
                if (!"robolectric".equals(Build.FINGERPRINT)) {
                    LogFacade.errorFormat("MobileConfigBaseClient", "Missing Params Map - %s -> FileNotFoundException: %s", assetPath, e.getMessage());
                }
            }
            return null;
        } catch (IOException e) {
            // Telemetry is always sent for read errors; the formatted log line is written only
            // when LogConfig reports logging is enabled.
            logError(e, Util.concat("getParamsMapContent:", assetPath, Util.newBuilder()));
            Object[] formatArgs = {assetPath};
            List<BLogLevelCallback> callbacks = LogFacade.levelCallbacks;
            if (LogConfig.isLoggingEnabled()) {
                LogFacade.errorWithCause(
                        "MobileConfigBaseClient",
                        StringFormatUtil.formatStrLocaleSafe("IOException while trying to read params map - %s", formatArgs),
                        e);
            }
            return null;
        }
    }

    /**
     * Sends telemetry only when this client is a DeviceConfigClient; for any other subclass it
     * does nothing. The log line is written before sampling, so it appears even when the event is
     * dropped.
     */
    public final void logError(Exception e, String callSite) {
        if (!(!(this instanceof DeviceConfigClient))) {
            DeviceConfigTelemetryEvent event = new DeviceConfigTelemetryEvent(this.context, TelemetryEventType.CLIENT_ERROR, DeviceConfigTelemetryLogger.defaultSampleRate);
            LogFacade.errorWithCause("DeviceConfigTelemetryLogger", "MobileConfigClientError: exception=%s", e);
            event.called = true;
            if (event.shouldLog) {
                // The message joins the call site and the exception message with ": ", and the
                // stack trace is attached separately.
                event.setErrorMsg(Util.concat(": ", e.getMessage(), Util.builderOf(callSite)));
                event.setErrorStacktrace(e);
                event.log2();
            }
        }
    }

    /**
     * Same gating and sampling as logError(), but it sends only the text with no stack trace.
     */
    public final void logErrorMessage(String errorMsg) {
        if (!(!(this instanceof DeviceConfigClient))) {
            DeviceConfigTelemetryEvent event = new DeviceConfigTelemetryEvent(this.context, TelemetryEventType.CLIENT_ERROR, DeviceConfigTelemetryLogger.defaultSampleRate);
            LogFacade.errorFormat("DeviceConfigTelemetryLogger", "MobileConfigClientError: %s", errorMsg);
            event.called = true;
            if (event.shouldLog) {
                event.setErrorMsg(errorMsg);
                event.log2();
            }
        }
    }
}
