/*
 * Lists the ways a value can be obtained, pairing each with a ValueSourceType, a propagation
 * mechanism and a cache mode. FETCH has no cache mode, GET_DEVICE uses IntEnumValues.INITIAL, and
 * DEFAULT uses IntEnumValues.DEFAULT_MODE with no propagation.
 */
package app.appmanager.convert;

import com.lorletix.deviceconfigclient.shared.ValuePropagationMechanism;

import javax.annotation.Nullable;

public enum ValueFetchMode {
   FETCH(null, ValueSourceType.SERVICE_FETCH, ValuePropagationMechanism.FETCH),
   GET_DEVICE(IntEnumValues.INITIAL, ValueSourceType.SERVICE_GET, ValuePropagationMechanism.GET_DEVICE),
   DEFAULT(IntEnumValues.DEFAULT_MODE, ValueSourceType.DEFAULT_VALUE, ValuePropagationMechanism.NONE);

   public final ValueSourceType source;
   public final ValuePropagationMechanism propagation;
   // Cache update mode, held as its boxed integer value.
   @Nullable
   public final Integer cacheMode;

   private ValueFetchMode(@Nullable Integer cacheMode, ValueSourceType source, ValuePropagationMechanism propagation) {
      this.cacheMode = cacheMode;
      this.source = source;
      this.propagation = propagation;
   }
}
