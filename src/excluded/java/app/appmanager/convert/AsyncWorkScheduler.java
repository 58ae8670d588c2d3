/*
 * Builds a value store and a pending-flush worker from one configuration reader, and keeps a
 * scheduled executor whose threads are named "AsyncWork". scheduleWork runs a given AsyncWorker
 * once, after a delay in milliseconds.
 */
package app.appmanager.convert;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AsyncWorkScheduler {
   public final ConfigReader config;
   public final ScheduledExecutorService executor;
   public final PendingFlushWorker notifier;
   public final ValueStore updateHelper;

   public AsyncWorkScheduler(ConfigReader config) {
      this.config = config;
      this.updateHelper = new ValueStore(config);
      this.notifier = new PendingFlushWorker(config);
      this.executor = ExecutorFactory.newScheduledExecutor(new NamedThreadFactory("AsyncWork"));
   }

   public final void scheduleWork(AsyncWorker worker, long delayMs) {
      try {
         this.executor.schedule(worker, delayMs, TimeUnit.MILLISECONDS);
      } catch (RejectedExecutionException e) {
         LogFacade.error("DeviceConfigClient", "Unable to schedule work, executor is shutting down or terminated", e);
      }

   }
}
