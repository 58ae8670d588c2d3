/*
 * Compares the watched URI with the URI a change was reported for and reports success when they
 * are equal. Otherwise it derives a short reason from the reported URI's path and passes it to the
 * error listener.
 */
package app.appmanager.convert;

import android.net.Uri;

public final class UriChangeRunnable implements Runnable {
   public static final String __redex_internal_original_name = "MobileConfigBaseClient$3";
   public final MobileConfigBaseClient client;
   public final ErrorListener logger;
   public final Uri newUri;
   public final Uri oldUri;

   public UriChangeRunnable(MobileConfigBaseClient client, Uri oldUri, Uri newUri, ErrorListener logger) {
      this.client = client;
      this.oldUri = oldUri;
      this.newUri = newUri;
      this.logger = logger;
   }

   @Override
   public final void run() {
      Uri expected = this.oldUri;
      Uri changed = this.newUri;
      // Called on the watched URI, so a null reported URI is simply unequal and is handled below
      // as null_uri.
      if (expected.equals(changed)) {
         this.logger.onSuccess();
      } else {
         String reason;
         if (changed == null) {
            reason = "null_uri";
         } else {
            String path = changed.getPath();
            if (path == null) {
               reason = "null_path";
            } else {
               String[] segments = path.split("/");
               // A path such as "/dynamic_error/x/code" splits into "", "dynamic_error", "x",
               // "code", so segments[1] is the first path part; for dynamic_error the reason
               // becomes segments[3], here "code".
               reason = segments[1];
               if (reason.equals("dynamic_error")) {
                  reason = segments[3];
               }
            }
         }

         this.logger.onError(reason);
      }
   }
}
