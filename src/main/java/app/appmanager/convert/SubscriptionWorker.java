/*
 * A WorkerBase, built with 0, that keeps a reference back to its SubscriptionState.
 */
package app.appmanager.convert;

public final class SubscriptionWorker extends WorkerBase {
   public final SubscriptionState state;

   public SubscriptionWorker(SubscriptionState state) {
      super(0);
      this.state = state;
   }
}
