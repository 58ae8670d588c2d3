package dalmelio.os.ondemanddump;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;

import java.io.PrintWriter;

/**
 * Stand-in for the OS's on-demand dump service base (the OS cannot be had here). The OS asks a
 * dump service for a dump by calling onDemandDump with a descriptor to write to; binding to it
 * gives no interface.
 */
public abstract class OnDemandDumpService extends Service {
    public abstract void onDemandDump(ParcelFileDescriptor fd, PrintWriter fallbackWriter, String[] args);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
