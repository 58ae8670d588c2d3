/*
 * Adds a value origin and an overridden flag to ParamsBase, and keeps shared static instances.
 * copyIfShared clones three of those shared instances so callers never change them, and setSource
 * swaps in a new origin for a given source.
 */
package app.appmanager.convert;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.mobileconfig.factory.MobileConfigValueSource;

@Nullsafe(Nullsafe.Mode.LOCAL)
public final class ParamsHolder extends ParamsBase implements Cloneable {
   public static final ParamsHolder SHARED_DEFAULT = new ParamsHolder();
   /**
    * Each call here receives a fresh instance that equals no shared constant, so copyIfShared
    * returns it unchanged and every constant is a distinct object.
    */
   public static final ParamsHolder SHARED_OVERRIDE = copyIfShared(new ParamsHolder());
   public static final ParamsHolder SHARED_ALT = copyIfShared(new ParamsHolder());
   public static final ParamsHolder SHARED_NESTED = copyIfShared(copyIfShared(new ParamsHolder()));
   public boolean overridden = false;
   public ValueOrigin value;

   public ParamsHolder() {
      super(0);
      this.value = ValueOrigin.DEFAULT;
   }

   // Shared instances are cloned so callers never modify them.
   public static ParamsHolder copyIfShared(ParamsHolder holder) {
      // Compares by identity; SHARED_NESTED is not in this check, so it is returned as it is.
      if (holder == SHARED_DEFAULT || holder == SHARED_OVERRIDE || holder == SHARED_ALT) {
         try {
            holder = (ParamsHolder) holder.clone();
         } catch (CloneNotSupportedException e) {
            throw new RuntimeException("");
         }
      }

      return holder;
   }

   public final void setSource(MobileConfigValueSource source) {
      // Replaces the origin object instead of changing it, so any other holder sharing the old
      // origin is unaffected.
      this.value = new ValueOrigin(source, -1L);
   }
}
