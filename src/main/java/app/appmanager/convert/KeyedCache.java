/*
 * Maps keys to ParamEntry objects behind a lock supplied by the caller, so other code holding the
 * same lock can guard the same map.
 */
package app.appmanager.convert;

import androidx.annotation.Nullable;

import com.facebook.infer.annotation.Nullsafe;

import java.util.Map;

@Nullsafe(Nullsafe.Mode.LOCAL)
public final class KeyedCache<T> {
   public final Map<String, ParamEntry<T>> entries;
   public final Object lock;

   public KeyedCache(Object lock, Map entries) {
      this.entries = entries;
      this.lock = lock;
   }

   @Nullable
   public final ParamEntry<T> getEntry(String key) {
      // Reads under that lock; an unknown key gives null.
      synchronized (this.lock) {
         return this.entries.get(key);
      }
   }
}
