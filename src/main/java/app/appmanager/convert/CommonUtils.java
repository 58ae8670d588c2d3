package app.appmanager.convert;

import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import horizon.platform.service.aidl.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared static helpers: the size-prefixed parcel header, binder transactions, and small string and
 * collection steps.
 */
public final class CommonUtils {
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
        parcel.writeInt(0);
        return start;
    }

    /** Writes the size of everything written since start, its own 4 bytes included. */
    public static void endHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static int bytesRead(Parcel parcel, int start) {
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
        remote.transact(code, data, reply, 0);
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

    public static StringBuilder newStringBuilder() {
        return new StringBuilder();
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Returns sb, then a, then b, as one string. */
    public static String concat(String a, String b, StringBuilder sb) {
        return sb.append(a).append(b).toString();
    }

    public static String appendAndBuild(String s, StringBuilder sb) {
        return sb.append(s).toString();
    }

    public static String messageWithSuffix(String suffix, StringBuilder sb) {
        return sb.append(suffix).toString();
    }

    public static String messageWithType(String s, StringBuilder sb, int type) {
        return sb.append(s).append(type).toString();
    }

    public static IllegalArgumentException wrongTypeError(String message) {
        return new IllegalArgumentException(message);
    }

    public static Exception newException(String message) {
        return new Exception(message);
    }

    public static <T> ArrayList<T> newArrayList() {
        return new ArrayList<>();
    }

    public static <K, V> Map<K, V> newMap() {
        return new HashMap<>();
    }

    public static String nextKey(Iterator<String> iterator) {
        return iterator.next();
    }

    public static Iterator entryIterator(Map<?, ?> map) {
        return map.entrySet().iterator();
    }

    public static Map.Entry nextEntry(Iterator iterator) {
        return (Map.Entry) iterator.next();
    }

    public static int lastIndex(List<?> list) {
        return list.size() - 1;
    }

    public static boolean isEqual(int a, int b) {
        return a == b;
    }

    public static boolean toBoolean(int value) {
        return value != 0;
    }

    public static boolean isTrue(Object value) {
        return Boolean.TRUE.equals(value);
    }

    public static String formatError(Throwable throwable, String prefix, String separator) {
        return prefix + throwable + separator;
    }

    public static String getLineSeparator() {
        return System.lineSeparator();
    }

    /** Runs on one background thread, in the order given. */
    public static void runAsync(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }
}
