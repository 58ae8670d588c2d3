/*
 * Groups subscription bookkeeping: a version, pending and active counts, lists of pending
 * callbacks and runnables, a lock object, and a SubscriptionWorker tied to this state.
 */
package app.appmanager.convert;

import com.facebook.infer.annotation.Nullsafe;

import java.util.ArrayList;

@Nullsafe(Nullsafe.Mode.LOCAL)
public final class SubscriptionState {
   public Integer version;
   public int pendingCount;
   public int activeCount;
   public final ArrayList<WorkerBase> pendingCallbacks;
   public final Object stateLock;
   public final ArrayList<Runnable> pendingRunnables;
   public final SubscriptionWorker worker;

   public SubscriptionState() {
      this.version = IntEnumValues.INITIAL;
      this.pendingCount = 0;
      this.activeCount = 0;
      this.pendingCallbacks = new ArrayList<>();
      this.stateLock = new Object();
      this.pendingRunnables = new ArrayList<>();
      // Built last, once the lists and lock it can reach through this state are already set.
      this.worker = new SubscriptionWorker(this);
   }
}
