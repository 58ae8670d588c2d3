/*
 * Answers on-demand dump requests by duplicating the given descriptor and handing it, with the
 * arguments, to a DumpTask started through CommonUtils.runAsync. dumpToDescriptor writes the
 * subclass's dumpState output through a buffered writer to a descriptor, then closes both.
 */
package app.appmanager.convert;

import android.os.ParcelFileDescriptor;

import dalmelio.os.ondemanddump.OnDemandDumpService;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public abstract class OnDemandDumpHelper extends OnDemandDumpService {
   public final void dumpToDescriptor(ParcelFileDescriptor pfd) {
      try {
         PrintWriter writer = new PrintWriter(
               new BufferedOutputStream(new FileOutputStream(pfd.getFileDescriptor())));

         try {
            // If dumpState throws, the writer is closed, any close error is attached as
            // suppressed, and the original is rethrown; on success, close flushes the buffer.
            this.dumpState(writer);
         } catch (Throwable throwable) {
            try {
               writer.close();
            } catch (Throwable closeError) {
               throwable.addSuppressed(closeError);
            }

            throw throwable;
         }

         writer.close();
      } finally {
         try {
            // The descriptor is closed in every case, and an IOException from that close is
            // ignored.
            pfd.close();
         } catch (IOException ioException) {
         }
      }
   }

   public abstract void dumpState(PrintWriter writer);

   public final void onDemandDump(ParcelFileDescriptor fd, PrintWriter fallbackWriter, String[] args) {
      ParcelFileDescriptor ownedFd;
      try {
         // dup gives this code its own descriptor, independent of the caller's, so it can outlive
         // this call while the task runs.
         ownedFd = fd.dup();
      } catch (IOException e) {
         throw new RuntimeException(e);
      }

      try {
         CommonUtils.runAsync(new DumpTask(ownedFd, this, args));
      } catch (Throwable e) {
         // If the task could not be started, nothing else will close the duplicate, so it is
         // closed here before the error is rethrown.
         try {
            ownedFd.close();
         } catch (IOException closeException) {
         }

         throw e;
      }
   }
}
