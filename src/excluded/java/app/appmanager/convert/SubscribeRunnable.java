/*
 * Runs one step of repeated subscribing: unless the manager is stopped, it queues a SubscribeTask
 * after SUBSCRIBE_DELAY_MS on the manager's executor, then subscribes right away. Any Throwable
 * goes to the manager's telemetry rather than to the caller.
 */
package app.appmanager.convert;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class SubscribeRunnable implements Runnable {
   public static final String __redex_internal_original_name = "SubscribeHandler$SubscribeRunnable";
   public final SubscribeManager manager;
   public final ErrorListener listener;

   public SubscribeRunnable(ErrorListener listener, SubscribeManager manager) {
      this.manager = manager;
      this.listener = listener;
   }

   @Override
   public final void run() {
      SubscribeManager manager = this.manager;
      if (!manager.isStopped()) {
         try {
            ScheduledExecutorService executor = manager.subscribeExecutor;
            if (executor != null) {
               // The next run is queued before subscribing, so a throw from subscribe does not
               // stop it. A null executor is only logged, and the subscribe still happens.
               executor.schedule(new SubscribeTask(this.listener, manager), SubscribeManager.SUBSCRIBE_DELAY_MS, TimeUnit.MILLISECONDS);
            } else {
               DeviceConfigTelemetryLogger.logInternalMessage(manager.telemetry, "Null Subscribe Executor");
            }

            SubscribeManager.subscribe(this.listener, manager);
         } catch (Throwable e) {
            DeviceConfigTelemetryLogger.logInternalClientError(manager.telemetry, e);
         }

      }
   }
}
