/*
 * Holds one dump's descriptor, helper and arguments so that the dump can be queued as a task; run
 * calls helper.dumpToDescriptor with fd.
 */
package app.appmanager.convert;

import android.os.ParcelFileDescriptor;

/** Writes one on-demand dump into its own descriptor, off the caller's thread. */
public final class DumpTask implements Runnable {
    public final ParcelFileDescriptor fd;
    public final OnDemandDumpHelper helper;
    public final String[] args;

    public DumpTask(ParcelFileDescriptor fd, OnDemandDumpHelper helper, String[] args) {
        this.fd = fd;
        this.helper = helper;
        this.args = args;
    }

    @Override
    public void run() {
        helper.dumpToDescriptor(fd);
    }
}
