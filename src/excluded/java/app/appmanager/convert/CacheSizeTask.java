/*
 * Holds the ParamStore whose four typed maps AsyncWorker's cache-size path measures and reports as
 * one telemetry event.
 */
package app.appmanager.convert;

import android.content.Context;

import com.facebook.infer.annotation.Nullsafe;

// Observes the device config cache size.
@Nullsafe(Nullsafe.Mode.LOCAL)
public final class CacheSizeTask extends AsyncWorker {
  public final ParamStore store;

  public CacheSizeTask(Context context, ParamStore store) {
    super(context);
    this.store = store;
  }

}
