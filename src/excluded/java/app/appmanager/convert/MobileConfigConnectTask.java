/*
 * Binds to a MobileConfigService in the package the client names, waits for the binder, and makes
 * one subscribe transaction whose layout and code depend on the service version the delegate
 * reports. run retries bindService, then waits on the connection's latch for up to 30 seconds and
 * links a death recipient to the binder. It then writes params, extra params, the process name and
 * pid or a session map, and an optional callback into a Parcel. Failures reach the ErrorListener
 * as messages. The binding is released on any failure after binding, and also right after the call
 * when no subscribe callback is used.
 */
package app.appmanager.convert;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.facebook.mobileconfigservice.service.IMobileConfig;
import com.facebook.mobileconfigservice.service.IMobileConfigSubscribeCallback;
import com.facebook.mobileconfigservice.service.ParamsMapWrapper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Holds one subscribe request; params and extraParams may be null, and are then sent as a null
 * byte array or as an absent wrapper.
 */
public final class MobileConfigConnectTask implements Runnable {
   public static final String __redex_internal_original_name = "MobileConfigBaseClient$4";
   public final MobileConfigBaseClient client;
   public final ErrorListener listener;
   public final byte[] params;
   public final Map sessionParams;
   public final byte[] extraParams;

   public MobileConfigConnectTask(MobileConfigBaseClient client, ErrorListener listener, Map sessionParams, byte[] params, byte[] extraParams) {
      this.client = client;
      this.listener = listener;
      this.params = params;
      this.sessionParams = sessionParams;
      this.extraParams = extraParams;
   }

   /**
    * Writes a presence flag before the object: 1 followed by its parcel form, or only 0 for null,
    * so the reading side can tell a missing Parcelable apart.
    */
   public static void writeNullableParcelable(Parcel parcel, Parcelable parcelable) {
      if (parcelable != null) {
         parcel.writeInt(1);
         parcelable.writeToParcel(parcel, 0);
      } else {
         parcel.writeInt(0);
      }
   }

   /**
    * Common start for the version 1 to 3 layouts: the interface token, the params bytes (which may
    * be null), then two null byte arrays.
    */
   public static void writeRequestHeader(Parcel parcel, byte[] bytes) {
      parcel.writeInterfaceToken("com.facebook.mobileconfigservice.service.IMobileConfig");
      parcel.writeByteArray(bytes);
      parcel.writeByteArray(null);
      parcel.writeByteArray(null);
   }

   @Override
   public final void run() {
      MobileConfigBaseClient client = this.client;
      String packageName = client.clientName;
      ErrorListener listener = this.listener;
      // A new connection is made on each run; its latch and volatile service field pass the
      // connected interface from the binding callback to this thread.
      MobileConfigServiceConnection connection = new MobileConfigServiceConnection(new ServiceCallbacks(listener), client, packageName);
      // Counts failed binds: attempts 0 to 3 each sleep 500 ms and retry, and the fifth failure
      // (attempt 4) reports and returns, so at most five binds and about 2 seconds of sleeping.
      int attempt = 0;
      Context context;
      try {
         while (true) {
            ComponentName component = new ComponentName(connection.packageName, "com.facebook.mobileconfigservice.service.MobileConfigService");
            Intent intent = new Intent();
            intent.setComponent(component);
            // Taken from the connection's client inside the loop; the later unbind calls use this
            // same context.
            context = connection.client.context;
            if (context.bindService(intent, connection, 5)) {
               break;
            }

            if (attempt >= 4) {
               listener.onError("Failed to connect to MobileConfig Service");
               return;
            }

            Thread.sleep(500L);
            attempt++;
         }
      } catch (InterruptedException e) {
         listener.onError("Connect to MobileConfig Service retry failed");
         client.logError(e, "connectWithRetries");
         return;
      }

      try {
         // onServiceConnected may already have run; otherwise this waits on the latch it counts
         // down, for at most 30 seconds.
         if (connection.service == null) {
            try {
               connection.connectedLatch.await(30L, TimeUnit.SECONDS);
               if (connection.service == null) {
                  Log.e("MobileConfigBaseClient", "Timed out trying to connect to MobileConfigService.");
               }
            } catch (InterruptedException e) {
               Log.e("MobileConfigBaseClient", "Interrupted Exception during connecting to service", e);
               // Restores the interrupt flag that catching the exception cleared, so code further
               // up can still see the interrupt.
               Thread.currentThread().interrupt();
            }

            // Both a timeout and an interrupt end here: without the interface no transaction can
            // be made, so the binding is dropped and the listener is told.
            if (connection.service == null) {
               listener.onError("Could not connect to MobileConfigService");
               context.unbindService(connection);
               return;
            }
         }

         // The binder is stored on the client even when it is null; only the death link is skipped
         // in that case.
         IBinder binder = connection.service.asBinder();
         client.serviceBinder = binder;
         if (binder == null) {
            client.logErrorMessage("internalSubscribe: MobileConfigService IBinder == null");
            LogFacade.error("MobileConfigBaseClient", "Subscribe: MobileConfigService IBinder == null. Cannot linkToDeath.");
         } else {
            try {
               // The death recipient gets the listener so that a dying service can be reported. A
               // RemoteException here means the binder is already dead; it is logged, and the
               // transaction below is still tried.
               binder.linkToDeath(new ServiceDeathRecipient(listener), 0);
            } catch (RemoteException e) {
               client.logError(e, "internalSubscribe.linkToDeath");
               LogFacade.error("MobileConfigBaseClient", "Unable to link to service death notifications", e);
            }
         }

         int myPid = android.os.Process.myPid();
         String processName = Application.getProcessName();
         // Replaced with a fixed placeholder, so the process name written to the parcel or to the
         // session map is never null.
         if (processName == null) {
            processName = "UNKNOWN_PROCESS_NAME";
         }

         IMobileConfigSubscribeCallback.Stub callback;
         // The stub is built only when the delegate uses subscribe callbacks; otherwise it stays
         // null, and only the version 5 transaction writes it anyway.
         if (client.clientDelegate.usesSubscribeCallback()) {
            callback = new IMobileConfigSubscribeCallback.Stub() {
               private final void throwOnCall() {
                  throw ThrowHelper.createAndThrow();
               }

               private final void throwOnCallback() {
                  throw ThrowHelper.createAndThrow();
               }
            };
         } else {
            callback = null;
         }

         // The binder call and its transaction code depend on the service's interface version.
         int version = client.clientDelegate.getServiceVersion(packageName).intValue();
         // Trace of the dispatch: version 1 sends the header and, with callbacks, the callback,
         // using code 10, or code 7 without callbacks. Version 2 adds the process name and pid (11
         // or 8). Version 3 sends a session map instead (12 or 9). Version 4 sends two nullable
         // wrappers and the map (14 or 13). Version 5 sends the extra wrapper, the map and a
         // callback slot (16). Any other version throws, and the catch below turns that into a
         // listener error.
         if (version != 1) {
            if (version != 2) {
               if (version != 3) {
                  if (version != 4) {
                     if (version != 5) {
                        throw new Exception("Unexpected mobile config service version");
                     }

                     // Version 5 has no params slot; only extraParams is sent, and it is wrapped
                     // only when present.
                     Map map = MobileConfigBaseClient.withSessionInfo(client, this.sessionParams, processName, String.valueOf(myPid));
                     byte[] extraBytes = this.extraParams;
                     ParamsMapWrapper wrapper;
                     if (extraBytes != null) {
                        wrapper = new ParamsMapWrapper();
                        wrapper.A00 = extraBytes;
                     } else {
                        wrapper = null;
                     }

                     IMobileConfig.Stub.Proxy proxy = (IMobileConfig.Stub.Proxy) connection.service;
                     Parcel data = Parcel.obtain();
                     Parcel reply = Parcel.obtain();
                     try {
                        data.writeInterfaceToken("com.facebook.mobileconfigservice.service.IMobileConfig");
                        writeNullableParcelable(data, wrapper);
                        // The size goes first so that the reader knows how many key/value entries
                        // follow.
                        data.writeInt(map.size());
                        map.forEach((key, value) -> CommonUtils.writeMapEntry(data, key, value));
                        // Written even when callback is null, since this layout has no separate
                        // variant without a callback.
                        data.writeStrongInterface(callback);
                        // Flag 0 makes a two-way call, so the thread blocks until the service
                        // replies; readException rethrows any exception the service wrote into the
                        // reply.
                        proxy.A00.transact(16, data, reply, 0);
                        reply.readException();
                     } finally {
                        // Both parcels are taken from the platform pool and are recycled in
                        // finally, even when the transaction throws.
                        reply.recycle();
                        data.recycle();
                     }
                  } else {
                     Map map = MobileConfigBaseClient.withSessionInfo(client, this.sessionParams, processName, String.valueOf(myPid));
                     byte[] paramBytes = this.params;
                     ParamsMapWrapper primaryWrapper;
                     if (paramBytes != null) {
                        primaryWrapper = new ParamsMapWrapper();
                        primaryWrapper.A00 = paramBytes;
                     } else {
                        primaryWrapper = null;
                     }

                     byte[] extraBytes = this.extraParams;
                     ParamsMapWrapper extraWrapper;
                     if (extraBytes != null) {
                        extraWrapper = new ParamsMapWrapper();
                        extraWrapper.A00 = extraBytes;
                     } else {
                        extraWrapper = null;
                     }

                     if (client.clientDelegate.usesSubscribeCallback()) {
                        IMobileConfig config = connection.service;
                        // Fails at once if the callback was not built, instead of sending a null
                        // interface in a layout that expects one.
                        NullChecks.requireNonNull(callback);
                        IMobileConfig.Stub.Proxy proxy = (IMobileConfig.Stub.Proxy) config;
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        try {
                           data.writeInterfaceToken("com.facebook.mobileconfigservice.service.IMobileConfig");
                           writeNullableParcelable(data, primaryWrapper);
                           writeNullableParcelable(data, extraWrapper);
                           data.writeInt(map.size());
                           map.forEach((key, value) -> CommonUtils.writeMapEntry(data, key, value));
                           data.writeStrongInterface(callback);
                           // Version 4 with a callback uses code 14; the same layout without the
                           // callback uses 13.
                           proxy.A00.transact(14, data, reply, 0);
                           reply.readException();
                        } finally {
                           reply.recycle();
                           data.recycle();
                        }
                     } else {
                        IMobileConfig.Stub.Proxy proxy = (IMobileConfig.Stub.Proxy) connection.service;
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        try {
                           data.writeInterfaceToken("com.facebook.mobileconfigservice.service.IMobileConfig");
                           writeNullableParcelable(data, primaryWrapper);
                           writeNullableParcelable(data, extraWrapper);
                           data.writeInt(map.size());
                           map.forEach((key, value) -> CommonUtils.writeMapEntry(data, key, value));
                           proxy.A00.transact(13, data, reply, 0);
                           reply.readException();
                        } finally {
                           reply.recycle();
                           data.recycle();
                        }
                     }
                  }
               } else {
                  Map map = MobileConfigBaseClient.withSessionInfo(client, this.sessionParams, processName, String.valueOf(myPid));
                  if (client.clientDelegate.usesSubscribeCallback()) {
                     IMobileConfig config = connection.service;
                     byte[] paramBytes = this.params;
                     NullChecks.requireNonNull(callback);
                     IMobileConfig.Stub.Proxy proxy = (IMobileConfig.Stub.Proxy) config;
                     Parcel data = Parcel.obtain();
                     Parcel reply = Parcel.obtain();
                     try {
                        writeRequestHeader(data, paramBytes);
                        data.writeInt(map.size());
                        map.forEach((key, value) -> CommonUtils.writeMapEntry(data, key, value));
                        data.writeStrongInterface(callback);
                        CommonUtils.transactAndReadException(proxy.A00, data, reply, 12);
                     } finally {
                        reply.recycle();
                        data.recycle();
                     }
                  } else {
                     IMobileConfig config = connection.service;
                     byte[] paramBytes = this.params;
                     IMobileConfig.Stub.Proxy proxy = (IMobileConfig.Stub.Proxy) config;
                     Parcel data = Parcel.obtain();
                     Parcel reply = Parcel.obtain();
                     try {
                        writeRequestHeader(data, paramBytes);
                        data.writeInt(map.size());
                        map.forEach((key, value) -> CommonUtils.writeMapEntry(data, key, value));
                        CommonUtils.transactAndReadException(proxy.A00, data, reply, 9);
                     } finally {
                        reply.recycle();
                        data.recycle();
                     }
                  }
               }
            } else if (client.clientDelegate.usesSubscribeCallback()) {
               IMobileConfig config = connection.service;
               byte[] paramBytes = this.params;
               NullChecks.requireNonNull(callback);
               IMobileConfig.Stub.Proxy proxy = (IMobileConfig.Stub.Proxy) config;
               Parcel data = Parcel.obtain();
               Parcel reply = Parcel.obtain();
               try {
                  writeRequestHeader(data, paramBytes);
                  // Version 2 writes the process name and pid directly, while versions 3 to 5 put
                  // them into the session map through withSessionInfo.
                  data.writeString(processName);
                  data.writeInt(myPid);
                  data.writeStrongInterface(callback);
                  CommonUtils.transactAndReadException(proxy.A00, data, reply, 11);
               } finally {
                  reply.recycle();
                  data.recycle();
               }
            } else {
               IMobileConfig config = connection.service;
               byte[] paramBytes = this.params;
               IMobileConfig.Stub.Proxy proxy = (IMobileConfig.Stub.Proxy) config;
               Parcel data = Parcel.obtain();
               Parcel reply = Parcel.obtain();
               try {
                  writeRequestHeader(data, paramBytes);
                  data.writeString(processName);
                  data.writeInt(myPid);
                  CommonUtils.transactAndReadException(proxy.A00, data, reply, 8);
               } finally {
                  reply.recycle();
                  data.recycle();
               }
            }
         } else if (client.clientDelegate.usesSubscribeCallback()) {
            IMobileConfig config = connection.service;
            byte[] paramBytes = this.params;
            NullChecks.requireNonNull(callback);
            IMobileConfig.Stub.Proxy proxy = (IMobileConfig.Stub.Proxy) config;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               writeRequestHeader(data, paramBytes);
               data.writeStrongInterface(callback);
               CommonUtils.transactAndReadException(proxy.A00, data, reply, 10);
            } finally {
               reply.recycle();
               data.recycle();
            }
         } else {
            IMobileConfig config = connection.service;
            byte[] paramBytes = this.params;
            IMobileConfig.Stub.Proxy proxy = (IMobileConfig.Stub.Proxy) config;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               writeRequestHeader(data, paramBytes);
               CommonUtils.transactAndReadException(proxy.A00, data, reply, 7);
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         // Without a subscribe callback the binding is only needed for the single call.
         if (!client.clientDelegate.usesSubscribeCallback()) {
            // Only reached without callbacks. With callbacks the method falls through, leaving the
            // binding open and the binder stored on the client so the service can call back.
            context.unbindService(connection);
            connection.service = null;
            return;
         }
      } catch (Exception e) {
         LogFacade.error("MobileConfigBaseClient", "Exception while connecting to mc service", e);
         String message = e.getMessage();
         listener.onError(message == null ? "Empty exception message" : message);
         context.unbindService(connection);
         connection.service = null;
      }
   }
}
