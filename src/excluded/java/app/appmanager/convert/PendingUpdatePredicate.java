/*
 * Tests pending MDCFuture items against one cache entry: an unfinished future that matches the
 * entry's value source and source name is completed with the entry. Finished futures and matching
 * ones give true; unfinished ones that do not match give false.
 */
package app.appmanager.convert;

import java.util.function.Predicate;

public final class PendingUpdatePredicate implements Predicate {
   public final ConfigReader config;
   public final boolean forceUpdate;
   public final CacheEntry entry;

   public PendingUpdatePredicate(ConfigReader config, CacheEntry entry, boolean forceUpdate) {
      this.config = config;
      this.entry = entry;
      this.forceUpdate = forceUpdate;
   }

   @Override
   public final boolean test(Object item) {
      MDCFuture future = (MDCFuture) item;
      // Starts as true, so a future that is already done passes without any comparison.
      boolean matched = true;
      if (!future.future.isDone()) {
         CacheEntry entry = this.entry;
         matched = MDCFuture.matches(entry.valueSource, future, entry.source.name());
         if (!matched) {
            return matched;
         }

         MDCFuture.complete(future, entry, this.forceUpdate);
      }

      return matched;
   }
}
