/*
 * Android service base that the system server binds to: onBind returns a binder whose
 * onCreateSession calls are posted to the main looper and handed to the overridable
 * onCreateSession. On success the caller's receiver gets a second binder, mDirectInterface,
 * through which clients call makeSession, setupAppSession, tearDownAppSession and makeRequest,
 * each converting AIDL types to this package's Request and Response and back. Subclasses override
 * those methods; the defaults report failure or throw UnsupportedOperationException.
 */
package dalmelio.supplement.hzplatformsvcplugin;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;

import horizon.platform.service.aidl.IHzPlatformService;

import dalmelio.annotation.SupplementApi;

import internal.dalmelio.os.hzplatform.IHzPlatformPluginService;
import internal.dalmelio.os.hzplatform.IResultReceiver;

import java.util.Objects;
import java.util.function.Consumer;

@SupplementApi
public class HzPlatformPluginService extends Service {

    public static final String TAG = "HzPlatformPluginService";

    /**
     * Codes passed as the first argument of IResultReceiver.send in handleOnCreateSession.
     */
    public static final int STATUS_PERSISTENT_SESSION_CREATE_SUCCESS = 0;
    public static final int STATUS_PERSISTENT_SESSION_CREATE_FAIL = 1;

    /**
     * Handler message code; the handler built in onCreate acts only on this code and returns false
     * for any other.
     */
    public static final int MSG_CREATE_SESSION = 1;

    /**
     * Created in onCreate; binder calls to onCreateSession rely on it being set first.
     */
    public Handler mHandler;

    /**
     * Returned by onBind; it only queues a message, moving the subclass's onCreateSession off the
     * binder thread onto the main thread.
     */
    public final IHzPlatformPluginService.Stub mSystemServerInterface
            = new IHzPlatformPluginService.Stub() {
        @Override
        public void onCreateSession(int session, IResultReceiver cb) {
            // The session id goes in arg1 and the receiver in obj; the handler in onCreate casts
            // obj back to IResultReceiver.
            Message message = mHandler.obtainMessage();
            message.what = MSG_CREATE_SESSION;
            message.arg1 = session;
            message.obj = cb;
            mHandler.sendMessage(message);
        }
    };

    /**
     * Given to the client only after a successful session creation; each call converts the AIDL
     * request with Request.fromAidl, delegates to the overridable method and converts its result
     * with toAidl, so a default method's UnsupportedOperationException escapes the call.
     */
    public final IHzPlatformService.Stub mDirectInterface = new IHzPlatformService.Stub() {
        @Override
        public horizon.platform.service.aidl.Response makeSession(IBinder client,
                horizon.platform.service.aidl.Request request, IBinder session) throws RemoteException {
            return HzPlatformPluginService.this.makeSession(client, Request.fromAidl(request), session).toAidl();
        }

        @Override
        public horizon.platform.service.aidl.Response setupAppSession(String appId, IBinder application)
                throws RemoteException {
            return HzPlatformPluginService.this.setupAppSession(appId, application).toAidl();
        }

        @Override
        public horizon.platform.service.aidl.Status tearDownAppSession(IBinder client) throws RemoteException {
            return HzPlatformPluginService.this.tearDownAppSession(client).toAidl();
        }

        @Override
        public horizon.platform.service.aidl.Response makeRequest(IBinder client,
                horizon.platform.service.aidl.Request request) throws RemoteException {
            return HzPlatformPluginService.this.makeRequest(client, Request.fromAidl(request)).toAidl();
        }
    };

    /**
     * Wraps the receiver in a Consumer: false sends FAIL with arg 0 and no binder, true sends
     * SUCCESS with the session id and mDirectInterface; a RemoteException from send is logged, not
     * rethrown.
     */
    private void handleOnCreateSession(int sessionID, IResultReceiver callback) {
        onCreateSession(sessionID, success -> {
            try {
                if (!success) {
                    Log.w(TAG, "Session creation failed");
                    callback.send(STATUS_PERSISTENT_SESSION_CREATE_FAIL, 0, null);
                } else {
                    callback.send(STATUS_PERSISTENT_SESSION_CREATE_SUCCESS, sessionID, mDirectInterface);
                }
            } catch (RemoteException remoteException) {
                Log.w(
                        TAG,
                        "RemoteException sending client interface: " + remoteException
                                + System.lineSeparator());
            }
        });
    }

    /**
     * Client entry points; each throws unless a subclass overrides it.
     */
    public Response makeRequest(IBinder client, Request request) throws RemoteException {
        throw new UnsupportedOperationException("makeRequest unsupported by backing service");
    }

    public Response makeSession(IBinder client, Request request, IBinder session) throws RemoteException {
        throw new UnsupportedOperationException("makeSession unsupported by backing service");
    }

    public Response setupAppSession(String appId, IBinder application) throws RemoteException {
        throw new UnsupportedOperationException("setup unsupported by backing service");
    }

    public Status tearDownAppSession(IBinder client) throws RemoteException {
        throw new UnsupportedOperationException("tearDownAppSession unsupported by backing service");
    }

    /**
     * Called on the main thread when the system server asks for a session to be created.
     * The result is reported to the callback; the default implementation reports failure.
     */
    public void onCreateSession(int sessionID, @NonNull Consumer<Boolean> callback) {
        // A null callback throws NullPointerException; otherwise the callback is told the session
        // was not created.
        Objects.requireNonNull(callback);
        callback.accept(false);
    }

    /**
     * Service Bridge
     *
     * @param intent The Intent that was used to bind to this service, as given to
     *               {@link android.content.Context#bindService
     *               Context.bindService}.  Note that any extras that were included with
     *               the Intent at that point will <em>not</em> be seen here.
     * @return the interface used by the system server
     */
    @Override
    public IBinder onBind(@NonNull Intent intent) {
        // Each bind gets the same system-server binder, never mDirectInterface.
        Objects.requireNonNull(intent);
        return mSystemServerInterface;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Bound to the main looper, so handleOnCreateSession and onCreateSession run on the main
        // thread.
        mHandler = new Handler(
                Looper.getMainLooper(),
                msg -> {
                    switch (msg.what) {
                        case MSG_CREATE_SESSION:
                            handleOnCreateSession(msg.arg1, (IResultReceiver) msg.obj);
                            return true;
                    }
                    return false;
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
