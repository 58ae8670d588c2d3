/*
 * Carries a result back to whoever handed out this receiver: two ints and a binder object, sent in
 * one one-way call. Stub.asInterface returns an in-process receiver directly and wraps a remote
 * binder in a Proxy. Proxy.send writes the token, then both ints, then the binder, and transacts
 * without a reply, so the sender cannot tell whether or when the result was handled. Default drops
 * every result.
 */
package internal.dalmelio.os.hzplatform;

import app.appmanager.convert.ThrowHelper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    public static final String DESCRIPTOR = "internal.dalmelio.os.hzplatform.IResultReceiver";

    void send(int resultCode, int resultType, IBinder resultData) throws RemoteException;

    public static abstract class Stub extends Binder implements IResultReceiver {
        /**
         * The one call code, equal to IBinder.FIRST_CALL_TRANSACTION; the receiving side must
         * dispatch send on it.
         */
        public static final int TRANSACTION_send = 1;

        @Override // android.os.IInterface
        public abstract IBinder asBinder();

        public Stub() {
            throw ThrowHelper.createAndThrow();
        }

        /**
         * Null gives null; a local IResultReceiver is returned unwrapped; otherwise the binder is
         * wrapped in a Proxy.
         */
        public static IResultReceiver asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface as = binder.queryLocalInterface(IResultReceiver.DESCRIPTOR);
            if (as == null || !(as instanceof IResultReceiver)) {
                return new Proxy(binder);
            }
            return (IResultReceiver) as;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            throw ThrowHelper.createAndThrow();
        }

        public static class Proxy implements IResultReceiver {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IResultReceiver.DESCRIPTOR;
            }

            @Override // internal.dalmelio.os.hzplatform.IResultReceiver
            public void send(int resultStatusOrHandle, int resultTypeHint, IBinder resultObject) throws RemoteException {
                // Taken from the parcel pool; recycled in the finally block whether or not
                // transact throws.
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(IResultReceiver.DESCRIPTOR);
                    // The two ints must be read back in this order, before the binder, on the
                    // receiving side.
                    _data.writeInt(resultStatusOrHandle);
                    _data.writeInt(resultTypeHint);
                    // The object goes as a binder reference, so the receiver can call into it
                    // across processes.
                    _data.writeStrongBinder(resultObject);
                    // One-way: no reply parcel, and the call returns without waiting for the
                    // receiver.
                    this.mRemote.transact(TRANSACTION_send, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Returns a null binder and discards whatever send is given.
     */
    public static class Default implements IResultReceiver {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // internal.dalmelio.os.hzplatform.IResultReceiver
        public void send(int resultCode, int resultType, IBinder resultData) throws RemoteException {
        }
    }
}
