/*
 * Carries two one-way notifications over Binder, one when a persistent session is created and one
 * when a console session with a given id ends. Callers get an instance through Stub.asInterface,
 * which returns the in-process object when there is one and otherwise wraps the binder in a Proxy.
 * Each Proxy call writes the interface token, then its arguments in declaration order, and sends
 * with FLAG_ONEWAY, so nothing comes back on the call itself. Results reach the caller only
 * through the IResultReceiver binder passed with the creation call.
 */
package internal.dalmelio.os.hzplatform;

import app.appmanager.convert.ThrowHelper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHzPlatformManagerService extends IInterface {
    /**
     * Written at the head of every outgoing parcel and used as the key for queryLocalInterface, so
     * the receiving side must check against exactly this string.
     */
    public static final String DESCRIPTOR = "internal.dalmelio.os.hzplatform.IHzPlatformManagerService";

    void onPersistentSessionCreated(IResultReceiver receiver) throws RemoteException;

    void onPersistentSessionEnded(int consoleSessionId) throws RemoteException;

    public static abstract class Stub extends Binder implements IHzPlatformManagerService {
        /**
         * Codes 1 and 2 are IBinder.FIRST_CALL_TRANSACTION and the one after it; the receiving
         * side must number its calls the same way or calls are dispatched to the wrong method.
         */
        public static final int TRANSACTION_onPersistentSessionCreated = 1;
        public static final int TRANSACTION_onPersistentSessionEnded = 2;

        @Override // android.os.IInterface
        public abstract IBinder asBinder();

        public Stub() {
            throw ThrowHelper.createAndThrow();
        }

        /**
         * A null binder gives null. A local object that implements this interface is returned as
         * is, so no parcel is built. Anything else, including a remote binder, becomes a Proxy.
         */
        public static IHzPlatformManagerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface as = binder.queryLocalInterface(IHzPlatformManagerService.DESCRIPTOR);
            // The instanceof test guards against an object registered under this descriptor that
            // does not actually implement the interface; such a binder is wrapped like a remote
            // one.
            if (as == null || !(as instanceof IHzPlatformManagerService)) {
                return new Proxy(binder);
            }
            return (IHzPlatformManagerService) as;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            throw ThrowHelper.createAndThrow();
        }

        public static class Proxy implements IHzPlatformManagerService {
            /**
             * All calls from this proxy are transacted on this binder, and asBinder returns it.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IHzPlatformManagerService.DESCRIPTOR;
            }

            @Override // internal.dalmelio.os.hzplatform.IHzPlatformManagerService
            public void onPersistentSessionCreated(IResultReceiver receiver) throws RemoteException {
                // The parcel comes from a shared pool, so the finally block recycles it even when
                // transact throws RemoteException.
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(IHzPlatformManagerService.DESCRIPTOR);
                    // The receiver is sent as a binder reference, so the remote side can call back
                    // into the caller's object rather than a copy.
                    _data.writeStrongInterface(receiver);
                    // One-way, so there is no reply parcel and this returns without waiting for the
                    // remote side.
                    this.mRemote.transact(TRANSACTION_onPersistentSessionCreated, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // internal.dalmelio.os.hzplatform.IHzPlatformManagerService
            public void onPersistentSessionEnded(int consoleSessionId) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(IHzPlatformManagerService.DESCRIPTOR);
                    // The id goes right after the token; the receiving side must read one int in
                    // this position.
                    _data.writeInt(consoleSessionId);
                    this.mRemote.transact(TRANSACTION_onPersistentSessionEnded, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    /**
     * An implementation with empty bodies and a null binder, for use where an instance is required
     * but no notification should go anywhere.
     */
    public static class Default implements IHzPlatformManagerService {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // internal.dalmelio.os.hzplatform.IHzPlatformManagerService
        public void onPersistentSessionCreated(IResultReceiver receiver) throws RemoteException {
        }

        @Override // internal.dalmelio.os.hzplatform.IHzPlatformManagerService
        public void onPersistentSessionEnded(int consoleSessionId) throws RemoteException {
        }
    }
}
