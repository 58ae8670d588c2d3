/*
 * Declares the callback through which a session's other side reports that the session opened,
 * delivers response messages and reports that it closed. A caller holding the callback's binder
 * uses Stub.asInterface to get a Proxy. Each of the Proxy's three methods writes the descriptor
 * token and at most one argument, then dispatches under its own code. Default ignores every call.
 */
package horizon.platform.service.aidl;

import app.appmanager.convert.CommonUtils;
import app.appmanager.convert.ThrowHelper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHzPlatformSessionCallback extends IInterface {
    public static final String DESCRIPTOR = "horizon.platform.service.aidl.IHzPlatformSessionCallback";

    void onMessage(Response message) throws RemoteException;

    void onSessionClosed() throws RemoteException;

    void onSessionOpened(IBinder session) throws RemoteException;

    abstract class Stub extends Binder implements IHzPlatformSessionCallback {
        /**
         * onSessionOpened takes code 1, onMessage 2 and onSessionClosed 3, and the receiving
         * implementation must agree on these values.
         */
        public static final int TRANSACTION_onMessage = 2;
        public static final int TRANSACTION_onSessionClosed = 3;
        public static final int TRANSACTION_onSessionOpened = 1;

        /**
         * Returns null for a null binder, the local implementation when one is attached under
         * DESCRIPTOR, and otherwise a new Proxy.
         */
        public static IHzPlatformSessionCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(IHzPlatformSessionCallback.DESCRIPTOR);
            if (localInterface != null && (localInterface instanceof IHzPlatformSessionCallback)) {
                return (IHzPlatformSessionCallback) localInterface;
            }
            return new Proxy(iBinder);
        }

        @Override // android.os.IInterface
        public abstract IBinder asBinder();

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            throw ThrowHelper.createAndThrow();
        }

        public Stub() {
            throw ThrowHelper.createAndThrow();
        }

        public static class Proxy implements IHzPlatformSessionCallback {
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IHzPlatformSessionCallback.DESCRIPTOR;
            }

            /**
             * Sends the session binder to the callback's owner; a null session is written as a
             * null binder.
             */
            @Override // horizon.platform.service.aidl.IHzPlatformSessionCallback
            public void onSessionOpened(IBinder session) throws RemoteException {
                // The parcels are obtained per call and recycled in finally, so nothing is kept
                // between callbacks.
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IHzPlatformSessionCallback.DESCRIPTOR);
                    data.writeStrongBinder(session);
                    CommonUtils.transactVoid(this.mRemote, data, reply, TRANSACTION_onSessionOpened);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Unlike its siblings, this method calls transact directly with flags 0, so the caller
             * blocks until the remote finishes. readException then rethrows any exception the
             * remote wrote into the reply.
             */
            @Override // horizon.platform.service.aidl.IHzPlatformSessionCallback
            public void onMessage(Response response) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IHzPlatformSessionCallback.DESCRIPTOR);
                    // Flag 0 marks the response as an argument, and a null response is sent as a
                    // null marker.
                    data.writeTypedObject(response, 0);
                    this.mRemote.transact(TRANSACTION_onMessage, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * No arguments are written, only the token, so the transaction code alone tells the
             * remote that the session closed.
             */
            @Override // horizon.platform.service.aidl.IHzPlatformSessionCallback
            public void onSessionClosed() throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IHzPlatformSessionCallback.DESCRIPTOR);
                    CommonUtils.transactVoid(this.mRemote, data, reply, TRANSACTION_onSessionClosed);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Each callback has an empty body and asBinder returns null, so calls on this object do
     * nothing and never reach another process.
     */
    public static class Default implements IHzPlatformSessionCallback {
        @Override // horizon.platform.service.aidl.IHzPlatformSessionCallback
        public void onMessage(Response response) throws RemoteException {
        }

        @Override // horizon.platform.service.aidl.IHzPlatformSessionCallback
        public void onSessionClosed() throws RemoteException {
        }

        @Override // horizon.platform.service.aidl.IHzPlatformSessionCallback
        public void onSessionOpened(IBinder session) throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }
}
