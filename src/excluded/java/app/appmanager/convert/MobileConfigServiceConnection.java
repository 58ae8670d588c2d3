/*
 * Receives the binding callbacks for the MobileConfig service and publishes the resulting
 * interface in a volatile field that another thread reads. On connect it turns the binder into an
 * IMobileConfig, counts down a one-shot latch that the connecting thread waits on, and notifies
 * the listener. Disconnection and binding death only clear the field.
 */
package app.appmanager.convert;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.facebook.mobileconfigservice.service.IMobileConfig;

import java.util.concurrent.CountDownLatch;

import javax.annotation.Nullable;

public final class MobileConfigServiceConnection implements ServiceConnection {
   /**
    * Volatile so that a value set in the binding callback is seen by the thread released from the
    * latch, and a later clear is seen by readers.
    */
   @Nullable
   public volatile IMobileConfig service;
   public final ServiceCallbacks callbacks;
   public final MobileConfigBaseClient client;
   /**
    * Count of one: the first connection releases the waiters, and later reconnects cannot signal
    * again.
    */
   public final CountDownLatch connectedLatch = new CountDownLatch(1);
   public final String packageName;

   public MobileConfigServiceConnection(ServiceCallbacks callbacks, MobileConfigBaseClient client, String packageName) {
      this.client = client;
      this.packageName = packageName;
      this.callbacks = callbacks;
   }

   @Override
   public final void onBindingDied(ComponentName name) {
      this.service = null;
   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder binder) {
      IMobileConfig config;
      if (binder == null) {
         config = null;
      } else {
         // Within the same process the binder returns the local implementation itself; otherwise a
         // proxy is built around the remote binder.
         IInterface localInterface = binder.queryLocalInterface("com.facebook.mobileconfigservice.service.IMobileConfig");
         if (localInterface != null && localInterface instanceof IMobileConfig) {
            config = (IMobileConfig) localInterface;
         } else {
            IMobileConfig.Stub.Proxy proxy = new IMobileConfig.Stub.Proxy();
            config = proxy;
            proxy.A00 = binder;
         }
      }

      this.service = config;
      // The service is set before the countdown, so a thread released by await finds it non-null.
      this.connectedLatch.countDown();
      this.callbacks.listener.onConnected();
   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
      this.service = null;
   }
}
