/*
 * Declares the Binder interface for forwarding requests, sessions and teardowns to a service
 * provider, keyed by a request-context string rather than a binder. Stub.asInterface returns a
 * local implementation or a Proxy. Each Proxy method writes the descriptor token and its arguments
 * in a fixed order and passes them to a CommonUtils helper under its transaction code. Default
 * returns null from every call without IPC.
 */
package horizon.platform.service.aidl;

import app.appmanager.convert.CommonUtils;
import app.appmanager.convert.ThrowHelper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHzPlatformServiceProvider extends IInterface {
    public static final String DESCRIPTOR = "horizon.platform.service.aidl.IHzPlatformServiceProvider";

    Response makeRequest(String requestContext, Request request) throws RemoteException;

    Response makeSession(String requestContext, Request request, IBinder callback) throws RemoteException;

    Status tearDownAppSession(String requestContext) throws RemoteException;

    abstract class Stub extends Binder implements IHzPlatformServiceProvider {
        /**
         * These codes, 1 to 3, differ from IHzPlatformService's numbering for methods of the same
         * name, so each interface's codes must be used only with its own descriptor.
         */
        public static final int TRANSACTION_makeRequest = 1;
        public static final int TRANSACTION_makeSession = 2;
        public static final int TRANSACTION_tearDownAppSession = 3;

        public Stub() {
            throw ThrowHelper.createAndThrow();
        }

        /**
         * Null maps to null. A binder with a local implementation attached under DESCRIPTOR is
         * returned as is, and any other binder is wrapped in a new Proxy.
         */
        public static IHzPlatformServiceProvider asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(IHzPlatformServiceProvider.DESCRIPTOR);
            if (localInterface != null && (localInterface instanceof IHzPlatformServiceProvider)) {
                return (IHzPlatformServiceProvider) localInterface;
            }
            return new Proxy(iBinder);
        }

        @Override // android.os.IInterface
        public abstract IBinder asBinder();

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            throw ThrowHelper.createAndThrow();
        }

        /**
         * Calls here carry the caller's request context, encoded as JSON, instead of a session
         * binder.
         */
        public static class Proxy implements IHzPlatformServiceProvider {
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * The constant is returned without a transaction, so it needs no call to the remote.
             */
            public String getInterfaceDescriptor() {
                return IHzPlatformServiceProvider.DESCRIPTOR;
            }

            @Override // horizon.platform.service.aidl.IHzPlatformServiceProvider
            public Response makeRequest(String requestContext, Request request) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    // The descriptor token comes first, then the request context and the request in
                    // that fixed order.
                    data.writeInterfaceToken(IHzPlatformServiceProvider.DESCRIPTOR);
                    data.writeString(requestContext);
                    data.writeTypedObject(request, 0);
                    return CommonUtils.transactForResult(this.mRemote, data, reply, TRANSACTION_makeRequest);
                } catch (Throwable e) {
                    // On a throw, both parcels go back to the pool before the exception is
                    // rethrown unchanged.
                    reply.recycle();
                    data.recycle();
                    throw e;
                }
            }

            /**
             * Writes the context, then the request, then the callback binder, and the receiving
             * side must read them in that order. writeTypedObject sends a null request as a null
             * marker, and writeStrongBinder sends a null callback as a null binder.
             */
            @Override // horizon.platform.service.aidl.IHzPlatformServiceProvider
            public Response makeSession(String requestContext, Request request, IBinder callback) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IHzPlatformServiceProvider.DESCRIPTOR);
                    // writeString accepts a null requestContext, which arrives on the other side
                    // as null.
                    data.writeString(requestContext);
                    data.writeTypedObject(request, 0);
                    data.writeStrongBinder(callback);
                    return CommonUtils.transactForResult(this.mRemote, data, reply, TRANSACTION_makeSession);
                } catch (Throwable e) {
                    reply.recycle();
                    data.recycle();
                    throw e;
                }
            }

            /**
             * Only the context travels here. The Status comes back through readTypedObject, which
             * yields null if the provider wrote a null marker, and the finally block recycles both
             * parcels on every path.
             */
            @Override // horizon.platform.service.aidl.IHzPlatformServiceProvider
            public Status tearDownAppSession(String requestContext) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IHzPlatformServiceProvider.DESCRIPTOR);
                    data.writeString(requestContext);
                    CommonUtils.transactVoid(this.mRemote, data, reply, TRANSACTION_tearDownAppSession);
                    return reply.readTypedObject(Status.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Every method returns null and asBinder returns null, so nothing crosses a process boundary.
     */
    public static class Default implements IHzPlatformServiceProvider {
        @Override // horizon.platform.service.aidl.IHzPlatformServiceProvider
        public Response makeRequest(String requestContext, Request request) throws RemoteException {
            return null;
        }

        @Override // horizon.platform.service.aidl.IHzPlatformServiceProvider
        public Response makeSession(String requestContext, Request request, IBinder callback) throws RemoteException {
            return null;
        }

        @Override // horizon.platform.service.aidl.IHzPlatformServiceProvider
        public Status tearDownAppSession(String requestContext) throws RemoteException {
            return null;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }
}
