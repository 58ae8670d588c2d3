/*
 * Holds one cached config value together with its source, its propagation mechanism, a label, a
 * timestamp and an update callback; estimateSize gives a rough byte count for it.
 */
package app.appmanager.convert;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.mobileconfig.factory.MobileConfigValueSource;
import com.lorletix.deviceconfigclient.shared.ValuePropagationMechanism;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.LOCAL)
public final class CacheEntry<Type> {
   public long timestamp;
   @Nullable
   public String label;
   public Runnable onUpdate;
   public ValueSourceType source;
   public MobileConfigValueSource valueSource;
   public ValuePropagationMechanism propagation;
   public boolean pendingRead;
   public Type value;

   // Approximate size in bytes: the value, the label and the fixed-size fields.
   public final int estimateSize() {
      Type current = this.value;
      int size;
      // Booleans count 1, Double and Long count 8, a String counts its character count, and any
      // other type, or null, counts 0.
      if (current instanceof Boolean) {
         size = 1;
      } else if (!(current instanceof Double) && !(current instanceof Long)) {
         if (current instanceof String) {
            size = ((String) current).length();
         } else {
            size = 0;
         }
      } else {
         size = 8;
      }

      String label = this.label;
      if (label != null) {
         size = size + label.length();
      }

      // Adds a fixed 21 to every entry; for example, the value "abc" with the label "id" gives 3 +
      // 2 + 21 = 26.
      return size + 4 + 4 + 8 + 4 + 1;
   }
}
