/*
 * Static helpers for parcels and binder calls. beginHeader and endHeader bracket a size-prefixed
 * block: the first writes a placeholder int and returns its position, and the second goes back to
 * fill in the size. A reader can measure its progress with bytesRead and throw malformedParcel or
 * overflow. transactForResult and transactVoid make synchronous transactions, and runAsync queues
 * work on one daemon thread.
 */
package app.appmanager.convert;

import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import horizon.platform.service.aidl.Response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared static helpers: the size-prefixed parcel header, binder transactions and the background
 * thread.
 */
public final class CommonUtils {
    /**
     * A single thread means queued tasks never overlap, and as a daemon thread it does not keep
     * the process from exiting.
     */
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "CommonUtils-async");
        thread.setDaemon(true);
        return thread;
    });

    private CommonUtils() {
    }

    /** Writes a placeholder size and returns the position where it starts. */
    public static int beginHeader(Parcel parcel) {
        int start = parcel.dataPosition();
        // This placeholder is overwritten by endHeader once the block's length is known.
        parcel.writeInt(0);
        return start;
    }

    /** Writes the size of everything written since start, its own 4 bytes included. */
    public static void endHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // Seeks back to write the size, then restores end so that writing continues after the
        // block; with start 16 and end 40 it writes 24 at 16.
        parcel.setDataPosition(start);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static int bytesRead(Parcel parcel, int start) {
        // The count includes the 4-byte header, so it can be compared directly with the size that
        // endHeader wrote.
        return parcel.dataPosition() - start;
    }

    public static BadParcelableException malformedParcel() {
        return new BadParcelableException("Parcelable too small");
    }

    public static BadParcelableException overflow() {
        return new BadParcelableException("Overflow in the size of parcelable");
    }

    /** Transacts, reads the exception and the typed Response, then recycles both parcels. */
    public static Response transactForResult(IBinder remote, Parcel data, Parcel reply, int code)
            throws RemoteException {
        // Flags 0 make the call synchronous, so transact returns once the remote has filled the
        // reply.
        remote.transact(code, data, reply, 0);
        // Rethrows any exception the remote wrote into the reply before the result is read.
        reply.readException();
        Response response = reply.readTypedObject(Response.CREATOR);
        reply.recycle();
        data.recycle();
        return response;
    }

    /** Transacts and reads the exception; the caller reads the rest and recycles. */
    public static void transactVoid(IBinder remote, Parcel data, Parcel reply, int code)
            throws RemoteException {
        remote.transact(code, data, reply, 0);
        reply.readException();
    }

    /** Runs on one background thread, in the order given. */
    public static void runAsync(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }
}
