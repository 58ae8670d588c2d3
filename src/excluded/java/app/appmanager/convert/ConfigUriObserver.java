/*
 * Watches one content URI. On each change it passes the watched URI and the reported URI to a
 * UriChangeRunnable, started through CommonUtils.runAsync, and that runnable reports success or an
 * error reason to the listener.
 */
package app.appmanager.convert;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import javax.annotation.Nullable;

public final class ConfigUriObserver extends ContentObserver {
   public final MobileConfigBaseClient client;
   public final ErrorListener logger;
   public final Uri uri;

   public ConfigUriObserver(Uri uri, Handler handler, MobileConfigBaseClient client, ErrorListener logger) {
      super(handler);
      this.client = client;
      this.uri = uri;
      this.logger = logger;
   }

   @Override
   public final void onChange(boolean selfChange, @Nullable Uri changedUri) {
      super.onChange(selfChange);
      CommonUtils.runAsync(new UriChangeRunnable(this.client, this.uri, changedUri, this.logger));
   }
}
