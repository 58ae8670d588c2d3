/*
 * Declares a one-method Binder interface for stopping a remote session, along with the client-side
 * plumbing to call it. Stub.asInterface turns an IBinder into an IHzPlatformRemoteSession. Proxy
 * writes the call into a parcel, hands it to CommonUtils.transactVoid with the stop code and reads
 * back a Status. Default answers stop() with null without any IPC.
 */
package horizon.platform.service.aidl;

import app.appmanager.convert.CommonUtils;
import app.appmanager.convert.ThrowHelper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHzPlatformRemoteSession extends IInterface {
    public static final String DESCRIPTOR = "horizon.platform.service.aidl.IHzPlatformRemoteSession";

    Status stop() throws RemoteException;

    abstract class Stub extends Binder implements IHzPlatformRemoteSession {
        /**
         * This is code 1, and the receiving side must dispatch stop on this same value.
         */
        public static final int TRANSACTION_stop = 1;

        public Stub() {
            throw ThrowHelper.createAndThrow();
        }

        /**
         * When the binder carries a local implementation under DESCRIPTOR, that in-process object
         * is returned so same-process calls skip parceling. Any other binder is wrapped in a
         * Proxy, and a null binder yields null.
         */
        public static IHzPlatformRemoteSession asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(IHzPlatformRemoteSession.DESCRIPTOR);
            if (localInterface != null && (localInterface instanceof IHzPlatformRemoteSession)) {
                return (IHzPlatformRemoteSession) localInterface;
            }
            return new Proxy(iBinder);
        }

        @Override // android.os.IInterface
        public abstract IBinder asBinder();

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            throw ThrowHelper.createAndThrow();
        }

        public static class Proxy implements IHzPlatformRemoteSession {
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IHzPlatformRemoteSession.DESCRIPTOR;
            }

            /**
             * Only the interface token is written, since stop takes no arguments; the Status the
             * remote wrote is read afterwards. readTypedObject returns null when the remote wrote
             * a null marker. Both parcels are recycled in finally, whether the call returns or
             * throws.
             */
            @Override // horizon.platform.service.aidl.IHzPlatformRemoteSession
            public Status stop() throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IHzPlatformRemoteSession.DESCRIPTOR);
                    CommonUtils.transactVoid(this.mRemote, data, reply, TRANSACTION_stop);
                    return reply.readTypedObject(Status.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    public static class Default implements IHzPlatformRemoteSession {
        @Override // horizon.platform.service.aidl.IHzPlatformRemoteSession
        public Status stop() throws RemoteException {
            return null;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }
}
