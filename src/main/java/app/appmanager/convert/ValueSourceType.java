/*
 * Names where a value came from: the cache, a service get, the default value, or a service fetch.
 */
package app.appmanager.convert;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public enum ValueSourceType {
   CACHED,
   SERVICE_GET,
   DEFAULT_VALUE,
   SERVICE_FETCH;

   private ValueSourceType() {
   }
}
