/*
 * Writes perf payload fields into org.json trees. createMap and createArray make fresh JSONObject
 * and JSONArray nodes, putMap and addMapToArray create and attach child objects, and the setters
 * store values by key. Each write that can throw JSONException is caught, logged through logError
 * and skipped, and nothing is rethrown. The payload argument is cast to JSONObject or JSONArray,
 * so a node of the wrong kind throws ClassCastException.
 */
package app.appmanager.convert

import android.util.Log
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class JsonPayloadAdapter() : PayloadAdapter {

    constructor(unused: Int) : this() {
    }

    override fun setTimestamp(payload: Any, timestamp: Long) {
        payload as JSONObject
        try {
            payload.put("perf_event_timestamp", timestamp)
        } catch (e: JSONException) {
            logError(e, "setTimestamp error:")
        }

    }

    /**
     * A null value removes key from the object instead of storing null.
     */
    override fun putString(payload: Any, key: String, value: String?) {
        payload as JSONObject
        try {
            payload.put(key, value)
        } catch (e: JSONException) {
            logError(e, "putString error:")
        }

    }

    /**
     * The child is attached before it is returned; if the put fails, the child is still returned
     * but is not attached to payload.
     */
    override fun putMap(payload: Any, key: String): Any {
        payload as JSONObject
        val obj = JSONObject()
        try {
            payload.put(key, obj)
        } catch (e: JSONException) {
            logError(e, "putMap error:")
        }

        return obj
    }

    override fun putLong(payload: Any, key: String, value: Long) {
        payload as JSONObject
        try {
            payload.put(key, value)
        } catch (e: JSONException) {
            logError(e, "putLong error:")
        }

    }

    /**
     * Parameter order is value, key, payload.
     */
    override fun putInt(value: Int, key: String, payload: Any) {
        payload as JSONObject
        try {
            payload.put(key, value)
        } catch (e: JSONException) {
            logError(e, "putInt error:")
        }

    }

    /**
     * A NaN or infinite value makes org.json throw JSONException, which is then logged.
     */
    override fun putDouble(payload: Any, key: String, value: Double) {
        payload as JSONObject
        try {
            payload.put(key, value)
        } catch (e: JSONException) {
            logError(e, "putDouble error:")
        }

    }

    override fun putBoolean(payload: Any, key: String, value: Boolean) {
        payload as JSONObject
        try {
            payload.put(key, value)
        } catch (e: JSONException) {
            logError(e, "putBool error:")
        }

    }

    /**
     * list is expected to be the JSONArray from createArray, filled through addMapToArray.
     */
    override fun putArrayOfMaps(payload: Any, list: Any, key: String) {
        payload as JSONObject
        try {
            payload.put(key, list)
        } catch (e: JSONException) {
            logError(e, "endArrayOfMaps error:")
        }

    }

    /**
     * Returns its argument unchanged, so the root is whatever JSONObject the caller passes.
     */
    override fun getPayload(obj: Any): Any {
        return obj
    }

    override fun createMap(): Any {
        return JSONObject()
    }

    override fun createArray(): Any {
        return JSONArray()
    }

    /**
     * No try block, because JSONArray.put(Object) declares no JSONException.
     */
    override fun addMapToArray(payload: Any): Any {
        payload as JSONArray
        val obj = JSONObject()
        payload.put(obj)
        return obj
    }

    override fun putStringArray(payload: Any, key: String, value: Array<String>) {
        payload as JSONObject
        try {
            val array = JSONArray()
            for (s in value) {
                array.put(s)
            }
            payload.put(key, array)
        } catch (e: JSONException) {
            logError(e, "putStringArray error:")
        }

    }

    /**
     * Each string is added as a JSON string, so the values serialise as ["1","2"], not [1,2]; the
     * double and boolean variants do the same.
     */
    override fun putLongArray(payload: Any, key: String, value: Array<String>) {
        payload as JSONObject
        try {
            val array = JSONArray()
            for (s in value) {
                array.put(s)
            }
            payload.put(key, array)
        } catch (e: JSONException) {
            logError(e, "putLongArray error:")
        }

    }

    override fun putDoubleArray(payload: Any, key: String, value: Array<String>) {
        payload as JSONObject
        try {
            val array = JSONArray()
            for (s in value) {
                array.put(s)
            }
            payload.put(key, array)
        } catch (e: JSONException) {
            logError(e, "putDoubleArray error:")
        }

    }

    override fun putBooleanArray(payload: Any, key: String, value: Array<String>) {
        payload as JSONObject
        try {
            val array = JSONArray()
            for (s in value) {
                array.put(s)
            }
            payload.put(key, array)
        } catch (e: JSONException) {
            logError(e, "putBoolArray error:")
        }

    }

    companion object {
        @JvmStatic
        fun logError(error: Throwable, errorDesc: String) {
            Log.e("QplPayloadAdapter", "$errorDesc ${error.message}", error)
        }
    }
}
