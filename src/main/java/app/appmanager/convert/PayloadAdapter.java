/*
 * Lets perf event code build payloads without knowing the container type: every payload, map and
 * array is passed as Object, and the implementation casts it to its own type. Maps and arrays come
 * from createMap, createArray and addMapToArray and are filled through the put methods.
 */
package app.appmanager.convert;

import javax.annotation.Nullable;

/** Writes perf event payloads into one kind of container (JSON objects or bundles). */
public interface PayloadAdapter {
    void setTimestamp(Object payload, long timestamp);

    void putString(Object payload, String key, @Nullable String value);

    Object putMap(Object payload, String key);

    void putLong(Object payload, String key, long value);

    /**
     * Unlike the other put methods, putInt takes the value first and the payload last.
     */
    void putInt(int value, String key, Object payload);

    void putDouble(Object payload, String key, double value);

    void putBoolean(Object payload, String key, boolean value);

    /**
     * putArrayOfMaps takes the payload, then the list, then the key.
     */
    void putArrayOfMaps(Object payload, Object list, String key);

    Object getPayload(Object obj);

    Object createMap();

    Object createArray();

    Object addMapToArray(Object array);

    void putStringArray(Object payload, String key, String[] values);

    void putLongArray(Object payload, String key, String[] values);

    void putDoubleArray(Object payload, String key, String[] values);

    void putBooleanArray(Object payload, String key, String[] values);
}
