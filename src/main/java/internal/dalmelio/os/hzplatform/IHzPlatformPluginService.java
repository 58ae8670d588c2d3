/*
 * Carries one one-way request over Binder asking a plugin to create a session, given an int launch
 * origin and an IResultReceiver to answer on. Here Stub is the receiving side. Its constructor
 * attaches it under DESCRIPTOR, and onTransact checks the token, reads the int and the binder in
 * the order Proxy writes them, and calls the subclass's onCreateSession. Proxy is the sending
 * side: it writes the token, the int and the callback, and transacts one-way, so the caller never
 * waits for the plugin. Default ignores the request.
 */
package internal.dalmelio.os.hzplatform;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHzPlatformPluginService extends IInterface {
    public static final String DESCRIPTOR = "internal.dalmelio.os.hzplatform.IHzPlatformPluginService";

    void onCreateSession(int launchOrigin, IResultReceiver callback) throws RemoteException;

    public static class Default implements IHzPlatformPluginService {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // internal.dalmelio.os.hzplatform.IHzPlatformPluginService
        public void onCreateSession(int launchOrigin, IResultReceiver callback) throws RemoteException {
        }
    }

    public static abstract class Stub extends Binder implements IHzPlatformPluginService {
        /**
         * Equal to IBinder.FIRST_CALL_TRANSACTION; Proxy sends this code and onTransact dispatches
         * on it, so both must stay in step.
         */
        public static final int TRANSACTION_onCreateSession = 1;

        public Stub() {
            // After this, queryLocalInterface with this descriptor returns this object, so
            // asInterface in the same process skips marshalling and calls it directly.
            attachInterface(this, IHzPlatformPluginService.DESCRIPTOR);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Null gives null; an attached local object of this type is returned directly; any other
         * binder is wrapped in a Proxy.
         */
        public static IHzPlatformPluginService asInterface(IBinder iin) {
            if (iin == null) {
                return null;
            }
            IInterface queryLocalInterface = iin.queryLocalInterface(IHzPlatformPluginService.DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IHzPlatformPluginService)) {
                return new Proxy(iin);
            }
            return (IHzPlatformPluginService) queryLocalInterface;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // User calls must carry this interface token, or enforceInterface throws. The
            // descriptor query is answered without a token.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(IHzPlatformPluginService.DESCRIPTOR);
            } else if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(IHzPlatformPluginService.DESCRIPTOR);
                return true;
            }
            // Only code 1 is handled here; the token has already been checked above for it.
            if (code == TRANSACTION_onCreateSession) {
                // Reads must follow the Proxy's write order: first the int origin, then the
                // callback binder.
                int _arg0 = data.readInt();
                // A null binder in the parcel gives a null callback, because asInterface returns
                // null for null, so implementations must allow for it.
                IResultReceiver _arg1 = IResultReceiver.Stub.asInterface(data.readStrongBinder());
                // Throws if bytes remain after the expected arguments, so a sender writing a
                // different layout is rejected rather than half-read.
                data.enforceNoDataAvail();
                // The call is one-way, so nothing is written to reply; returning true marks the
                // code as handled.
                onCreateSession(_arg0, _arg1);
                return true;
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IHzPlatformPluginService {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IHzPlatformPluginService.DESCRIPTOR;
            }

            @Override // internal.dalmelio.os.hzplatform.IHzPlatformPluginService
            public void onCreateSession(int launchOrigin, IResultReceiver callback) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(IHzPlatformPluginService.DESCRIPTOR);
                    _data.writeInt(launchOrigin);
                    _data.writeStrongInterface(callback);
                    // With FLAG_ONEWAY and no reply parcel, this returns once the call is queued,
                    // not when the plugin has acted on it.
                    this.mRemote.transact(TRANSACTION_onCreateSession, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
