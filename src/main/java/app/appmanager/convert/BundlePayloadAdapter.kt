/*
 * Writes perf payload fields into Android bundles. The event's extras serve as the root, nested
 * maps are PersistableBundles, and arrays of maps are ArrayLists of bundles that putArrayOfMaps
 * folds into one bundle keyed by index. Every method casts its payload argument, so a value of
 * another type throws ClassCastException.
 */
package app.appmanager.convert

import android.os.BaseBundle
import android.os.PersistableBundle
import androidx.annotation.RequiresApi
import com.lorletix.os.AnalyticsEvent
import java.util.AbstractCollection
import java.util.AbstractList

@RequiresApi(value = 22)
class BundlePayloadAdapter (val event: AnalyticsEvent) : PayloadAdapter {
    override fun setTimestamp(payload: Any, timestamp: Long) {
        payload as BaseBundle
        payload.putLong("perf_event_timestamp", timestamp)
    }

    override fun putString(payload: Any, key: String, value: String?) {
        (payload as BaseBundle).apply {
            putString(key, value)
        }
    }

    /**
     * Attaches a new empty PersistableBundle under key in payload and returns that new bundle for
     * the caller to fill.
     */
    override fun putMap(payload: Any, key: String): Any = (payload as PersistableBundle)
        .let { PersistableBundle().apply { it.putPersistableBundle(key, this) } }

    override fun putLong(payload: Any, key: String, value: Long) {
        (payload as BaseBundle).apply {
            putLong(key, value)
        }
    }

    /**
     * Arguments run value, key, payload, unlike the other setters.
     */
    override fun putInt(value: Int, key: String, payload: Any) {
        (payload as BaseBundle).apply {
            putInt(key, value)
        }
    }

    override fun putDouble(payload: Any, key: String, value: Double) {
        (payload as BaseBundle).apply {
            putDouble(key, value)
        }
    }

    override fun putBoolean(payload: Any, key: String, value: Boolean) {
        (payload as BaseBundle).apply {
            putBoolean(key, value)
        }
    }

    /**
     * Expects the list made by createArray. For example, [a, b] under "items" becomes the bundle
     * {"0": a, "1": b}, stored as payload["items"].
     */
    override fun putArrayOfMaps(payload: Any, list: Any, key: String) {
        payload as PersistableBundle
        @Suppress("UNCHECKED_CAST")
        list as AbstractList<PersistableBundle>

        PersistableBundle().apply {
            for (i in list.indices) {
                putPersistableBundle(i.toString(), list[i])
            }
            payload.putPersistableBundle(key, this)
        }
    }

    /**
     * Ignores obj; the payload is always the event's extras.
     */
    override fun getPayload(obj: Any?): Any = event.extras

    /**
     * Returns the same extras object as getPayload rather than a fresh bundle.
     */
    override fun createMap(): Any = event.extras

    override fun createArray(): Any = ArrayList<Any>()

    /**
     * Appends a new PersistableBundle to the list and returns it for the caller to fill.
     */
    override fun addMapToArray(array: Any): Any {
        @Suppress("UNCHECKED_CAST")
        array as AbstractCollection<Any>

        PersistableBundle().apply {
            array.add(this)
            return this
        }
    }

    override fun putStringArray(payload: Any, key: String, values: Array<String>) {
        payload as BaseBundle
        payload.putStringArray(key, values)
    }

    /**
     * Values arrive as strings and are stored as a String array, as in the double and boolean
     * variants.
     */
    override fun putLongArray(payload: Any, key: String, values: Array<String>) {
        payload as BaseBundle
        payload.putStringArray(key, values)
    }

    override fun putDoubleArray(payload: Any, key: String, values: Array<String>) {
        payload as BaseBundle
        payload.putStringArray(key, values)
    }

    override fun putBooleanArray(payload: Any, key: String, values: Array<String>) {
        payload as BaseBundle
        payload.putStringArray(key, values)
    }
}
