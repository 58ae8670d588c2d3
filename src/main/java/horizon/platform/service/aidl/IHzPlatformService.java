/*
 * Defines the Binder interface through which a client sets up an app session, sends requests,
 * opens a callback-driven session and tears the session down, and supplies both ends of the wire
 * protocol. On the calling side, Stub.asInterface picks either the local implementation or a
 * Proxy, and each Proxy method writes the descriptor token and its arguments in a fixed order
 * before passing the parcels to a CommonUtils helper with its transaction code. On the receiving
 * side, Stub.onTransact checks the token, reads the arguments back in that same order and calls
 * the abstract method a subclass supplies. It then writes a no-exception header followed by the
 * typed result.
 */
package horizon.platform.service.aidl;

import app.appmanager.convert.CommonUtils;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IHzPlatformService extends IInterface {
    public static final String DESCRIPTOR = "horizon.platform.service.aidl.IHzPlatformService";

    Response makeRequest(IBinder client, Request request) throws RemoteException;

    Response makeSession(IBinder client, Request request, IBinder callback) throws RemoteException;

    Response setupAppSession(String appId, IBinder application) throws RemoteException;

    Status tearDownAppSession(IBinder client) throws RemoteException;

    /**
     * Concrete services extend this class and implement the four methods. The transaction codes
     * are the wire contract, so renumbering them on only one side would route calls to the wrong
     * method.
     */
    abstract class Stub extends Binder implements IHzPlatformService {
        public static final int TRANSACTION_makeRequest = 2;
        public static final int TRANSACTION_makeSession = 3;
        public static final int TRANSACTION_setupAppSession = 1;
        public static final int TRANSACTION_tearDownAppSession = 4;

        public Stub() {
            // Registering this object under DESCRIPTOR lets asInterface in the same process find
            // it through queryLocalInterface and return it without a Proxy.
            attachInterface(this, IHzPlatformService.DESCRIPTOR);
        }

        /**
         * A null binder yields null. A binder from another process, or one without this interface
         * attached, is wrapped in a new Proxy on each call.
         */
        public static IHzPlatformService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(IHzPlatformService.DESCRIPTOR);
            if (localInterface != null && (localInterface instanceof IHzPlatformService)) {
                return (IHzPlatformService) localInterface;
            }
            return new Proxy(iBinder);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each user call must start with this descriptor's token. The one code outside that
            // range is the descriptor query, which is answered with the descriptor alone.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(IHzPlatformService.DESCRIPTOR);
            } else if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(IHzPlatformService.DESCRIPTOR);
                return true;
            }
            // For example, code 3 passes the range check above, so the token is enforced. A
            // session binder, a Request and a callback binder are then read in the order the
            // makeSession proxy wrote them.
            if (code == TRANSACTION_setupAppSession) {
                String appId = data.readString();
                IBinder binder = data.readStrongBinder();
                // The call is rejected if unread bytes remain after the expected arguments, which
                // catches a caller that wrote more fields than this side reads.
                data.enforceNoDataAvail();
                Response response = setupAppSession(appId, binder);
                // setupAppSession runs before this header is written, so if it throws, nothing has
                // been written to the reply yet.
                reply.writeNoException();
                // The flag marks the object as a return value. A null response is written as a
                // null marker rather than failing.
                reply.writeTypedObject(response, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            } else if (code == TRANSACTION_makeRequest) {
                IBinder appSession = data.readStrongBinder();
                // readTypedObject returns null when the caller wrote a null marker, so
                // implementations may receive a null request.
                Request request = data.readTypedObject(Request.CREATOR);
                data.enforceNoDataAvail();
                Response response = makeRequest(appSession, request);
                reply.writeNoException();
                reply.writeTypedObject(response, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            } else if (code == TRANSACTION_makeSession) {
                IBinder appSession = data.readStrongBinder();
                Request request = data.readTypedObject(Request.CREATOR);
                IBinder callback = data.readStrongBinder();
                data.enforceNoDataAvail();
                Response response = makeSession(appSession, request, callback);
                reply.writeNoException();
                reply.writeTypedObject(response, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            } else if (code == TRANSACTION_tearDownAppSession) {
                IBinder appSession = data.readStrongBinder();
                data.enforceNoDataAvail();
                Status status = tearDownAppSession(appSession);
                reply.writeNoException();
                reply.writeTypedObject(status, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            } else {
                // Codes other than 1 to 4, including system codes that skipped the token check,
                // fall to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Turns each interface method into one transaction on mRemote and keeps no state besides
         * that binder.
         */
        public static class Proxy implements IHzPlatformService {
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IHzPlatformService.DESCRIPTOR;
            }

            /**
             * The argument order, string then binder, must match the reads in the setupAppSession
             * branch of onTransact. If anything throws, both parcels are recycled and the same
             * exception is rethrown.
             */
            @Override // horizon.platform.service.aidl.IHzPlatformService
            public Response setupAppSession(String appId, IBinder application) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IHzPlatformService.DESCRIPTOR);
                    data.writeString(appId);
                    data.writeStrongBinder(application);
                    return CommonUtils.transactForResult(this.mRemote, data, reply, TRANSACTION_setupAppSession);
                } catch (Throwable e) {
                    reply.recycle();
                    data.recycle();
                    throw e;
                }
            }

            @Override // horizon.platform.service.aidl.IHzPlatformService
            public Response makeRequest(IBinder session, Request request) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IHzPlatformService.DESCRIPTOR);
                    data.writeStrongBinder(session);
                    // Flag 0 is used because the request is an argument, not a return value; a
                    // null request goes out as a null marker.
                    data.writeTypedObject(request, 0);
                    return CommonUtils.transactForResult(this.mRemote, data, reply, TRANSACTION_makeRequest);
                } catch (Throwable e) {
                    reply.recycle();
                    data.recycle();
                    throw e;
                }
            }

            @Override // horizon.platform.service.aidl.IHzPlatformService
            public Response makeSession(IBinder session, Request request, IBinder callback) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IHzPlatformService.DESCRIPTOR);
                    data.writeStrongBinder(session);
                    data.writeTypedObject(request, 0);
                    // The callback binder is written last, matching the stub's read order of
                    // session, request, callback.
                    data.writeStrongBinder(callback);
                    return CommonUtils.transactForResult(this.mRemote, data, reply, TRANSACTION_makeSession);
                } catch (Throwable e) {
                    reply.recycle();
                    data.recycle();
                    throw e;
                }
            }

            /**
             * The Status is read after transactVoid returns, and the finally block recycles both
             * parcels whether or not the call or the read throws.
             */
            @Override // horizon.platform.service.aidl.IHzPlatformService
            public Status tearDownAppSession(IBinder session) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IHzPlatformService.DESCRIPTOR);
                    data.writeStrongBinder(session);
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
     * Every method returns null and asBinder has no binder, so this class answers without IPC.
     */
    public static class Default implements IHzPlatformService {
        @Override // horizon.platform.service.aidl.IHzPlatformService
        public Response makeRequest(IBinder session, Request request) throws RemoteException {
            return null;
        }

        @Override // horizon.platform.service.aidl.IHzPlatformService
        public Response makeSession(IBinder session, Request request, IBinder callback) throws RemoteException {
            return null;
        }

        @Override // horizon.platform.service.aidl.IHzPlatformService
        public Response setupAppSession(String appId, IBinder application) throws RemoteException {
            return null;
        }

        @Override // horizon.platform.service.aidl.IHzPlatformService
        public Status tearDownAppSession(IBinder session) throws RemoteException {
            return null;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }
}
