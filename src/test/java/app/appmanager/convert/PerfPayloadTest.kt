/*
 * Covers PerfEventBundle, an indexed store of typed annotations, and two payload adapters that
 * write perf events as a JSONObject or as PersistableBundle extras of an AnalyticsEvent. Each put
 * returns the new entry's index, reads go by that index and check the stored type, and getKeys
 * returns key and string-value pairs flattened into one list. Both adapters share one call shape:
 * create a map or array, put typed values, nest maps, and attach arrays of maps under a key.
 */
package app.appmanager.convert

import android.os.PersistableBundle
import com.lorletix.os.AnalyticsEvent
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PerfPayloadTest {
  /**
   * An anonymous subclass held per test instance, so each test starts from a fresh empty bundle.
   */
  private val bundle = object : PerfEventBundle() {}

  @Test
  fun typedAnnotationsPutAndGet() {
    assertEquals(0, bundle.putInt("n", 5))
    assertEquals(1, bundle.putString("s", "x"))
    assertEquals(2, bundle.putBoolean("b", true))
    assertEquals(3, bundle.putDouble("d", 1.5))
    assertEquals(4, bundle.putLong("l", 7L))
    assertEquals(5, bundle.putIntArray("ia", intArrayOf(1, 2)))
    assertEquals(6, bundle.putStringArray("sa", arrayOf()))

    assertEquals(5, bundle.getInt(0))
    assertTrue(bundle.getBoolean(2))
    assertEquals(1.5, bundle.getDouble(3), 0.0)
    assertEquals(7L, bundle.getLong(4))
    // getTypes lists one type code per put, in put order.
    assertEquals(listOf(2, 1, 8, 6, 3, 5, 4), bundle.getTypes())
    assertEquals(
      listOf("n", "5", "s", "x", "b", "true", "d", "1.5", "l", "7", "ia", "1,,,2,,,", "sa", ""),
      bundle.getKeys(),
    )
  }

  @Test
  fun wrongTypeAndBadIndexAreRejected() {
    bundle.putString("s", "x")
    try {
      bundle.getInt(0)
      throw AssertionError("getInt read a string")
    } catch (e: IllegalArgumentException) {
      // getInt on a string entry throws IllegalArgumentException naming the index and both type
      // codes instead of converting.
      assertEquals("Wrong annotation type requested at index 0. Requested type was 2 but actual stored type is 1", e.message)
    }
    try {
      // With a single entry, index 1 is out of bounds.
      bundle.getType(1)
      throw AssertionError("getType read past the end")
    } catch (expected: IndexOutOfBoundsException) {
    }

    // A failed read leaves the cached string of entry 0 under its own index.
    assertEquals("x", bundle.getValueString(0))
    try {
      bundle.getValueString(1)
      throw AssertionError("getValueString read past the end")
    } catch (expected: IndexOutOfBoundsException) {
    }
    bundle.putString("b", "second")
    // After a second put, index 1 becomes readable and returns its own value.
    assertEquals("second", bundle.getValueString(1))
  }

  @Test
  fun growsPastFirstCapacityAndClears() {
    // Sixty entries alternating double and long push the bundle past its first capacity; index 58
    // is the last double and 59 the last long.
    for (i in 0 until 30) {
      bundle.putDouble("d$i", i.toDouble())
      bundle.putLong("l$i", i.toLong())
    }
    assertEquals(29.0, bundle.getDouble(58), 0.0)
    assertEquals(29L, bundle.getLong(59))
    assertEquals(60, bundle.getTypes().size)

    // clear empties the keys and resets the index, so the next put lands at 0 again.
    bundle.clear()
    assertEquals(emptyList<String>(), bundle.getKeys())
    assertEquals(0, bundle.putString("again", "y"))
    assertEquals("y", bundle.getValueString(0))
  }

  @Test
  fun jsonAdapterWritesPayload() {
    val adapter = JsonPayloadAdapter()
    val payload = adapter.createMap() as JSONObject
    adapter.setTimestamp(payload, 12L)
    adapter.putInt(3, "i", payload)
    // A NaN double is left out of the payload instead of failing the put, as the later has("nan")
    // check shows.
    adapter.putDouble(payload, "nan", Double.NaN)
    (adapter.putMap(payload, "child") as JSONObject).put("k", "v")
    val array = adapter.createArray()
    adapter.putBoolean(adapter.addMapToArray(array), "flag", true)
    // addMapToArray returns the new element map, so values are put into it before the array is
    // attached under "maps".
    adapter.putArrayOfMaps(payload, array, "maps")
    // putLongArray takes strings and stores them as given, so element 1 reads back as the string
    // "2".
    adapter.putLongArray(payload, "longs", arrayOf("1", "2"))

    assertEquals(12L, payload.getLong("perf_event_timestamp"))
    assertEquals(3, payload.getInt("i"))
    assertFalse(payload.has("nan"))
    assertEquals("v", payload.getJSONObject("child").getString("k"))
    assertTrue((payload.get("maps") as JSONArray).getJSONObject(0).getBoolean("flag"))
    assertEquals("2", payload.getJSONArray("longs").get(1))
  }

  @Test
  fun bundleAdapterWritesEventExtras() {
    val event = AnalyticsEvent("perf", 1f)
    val adapter = BundlePayloadAdapter(event)
    val payload = adapter.createMap() as PersistableBundle
    // Values put into the created map show up in event.extras, which getPayload also returns.
    assertSame(event.extras, adapter.getPayload(null))
    adapter.putInt(3, "i", payload)
    adapter.putString(payload, "s", "x")
    (adapter.putMap(payload, "child") as PersistableBundle).putLong("k", 9L)
    val array = adapter.createArray()
    adapter.putDouble(adapter.addMapToArray(array), "d", 2.5)
    adapter.putDouble(adapter.addMapToArray(array), "d", 3.5)
    adapter.putArrayOfMaps(payload, array, "maps")
    adapter.putBooleanArray(payload, "flags", arrayOf("true"))

    assertEquals(3, event.extras.getInt("i"))
    assertEquals("x", event.extras.getString("s"))
    assertEquals(9L, event.extras.getPersistableBundle("child")!!.getLong("k"))
    // The array of maps is stored as a bundle keyed by element position, so the second element,
    // with d 3.5, is under "1".
    assertEquals(3.5, event.extras.getPersistableBundle("maps")!!.getPersistableBundle("1")!!.getDouble("d"), 0.0)
    // The boolean array is stored as the string array it was given.
    assertArrayEquals(arrayOf("true"), event.extras.getStringArray("flags"))
  }
}
