/*
 * Checks small helper types on their own: KeyBuilder's key format, the string form of
 * ThreadLongStack's stack, the NULLS_LAST comparator, CacheEntry's size estimate, ParamsHolder's
 * copy-on-share rule and KeyedCache lookup. Each test builds its object directly and asserts a
 * concrete value, so the expected strings and numbers document the formats.
 */
package app.appmanager.convert

import com.facebook.mobileconfig.factory.MobileConfigValueSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
  @Test
  fun keyBuilderTurnsSeparatorsAndControlsIntoSpaces() {
    val key = KeyBuilder.create("a|b;c\nd\re\tf\u0000g", 'v').toString()
    // The key is the prefix char, the process id and the name, joined by pipes; inside the name
    // the pipe, semicolon, newline, carriage return, tab and NUL each became one space, so the
    // name cannot add fields.
    assertEquals("v|${android.os.Process.myPid()}|a b c d e f g", key)
  }

  @Test
  fun longStackMarksTheTop() {
    val stack = ThreadLongStack().stack
    stack.values = longArrayOf(4, 5, 6)
    stack.top = 1
    // The element at index top is wrapped in >> and <<, and a top of -1 marks nothing.
    assertEquals("<LongStack vector:[4 >>5<< 6]>", stack.toString())
    stack.top = -1
    assertEquals("<LongStack vector:[4 5 6]>", stack.toString())
  }

  @Test
  fun nullsLastComparatorSortsNullsLastAndKeepsValueOrder() {
    val sorted = listOf(null, "b", null, "a").sortedWith(ComparatorConstants.NULLS_LAST)
    // Nulls move to the end while "b" stays before "a", so non-null values are treated as equal
    // and the stable sort keeps their input order.
    assertEquals(listOf("b", "a", null, null), sorted)
  }

  @Test
  fun cacheEntryEstimatesSizeByValueType() {
    val entry = CacheEntry<Any>()
    entry.value = true
    entry.label = "abc"
    // The estimates are 25 for a Boolean with a three-char label, 29 for a Long with no label, 25
    // for a String and 21 for a List; only the totals are pinned, not how they split.
    assertEquals(25, entry.estimateSize())
    entry.value = 3L
    entry.label = null
    assertEquals(29, entry.estimateSize())
    entry.value = "four"
    assertEquals(25, entry.estimateSize())
    entry.value = listOf(1)
    assertEquals(21, entry.estimateSize())
  }

  @Test
  fun paramsHolderCopiesOnlySharedInstancesAndRecordsSource() {
    val copy = ParamsHolder.copyIfShared(ParamsHolder.SHARED_DEFAULT)
    assertNotSame(ParamsHolder.SHARED_DEFAULT, copy)
    assertNotSame(ParamsHolder.SHARED_ALT, ParamsHolder.copyIfShared(ParamsHolder.SHARED_ALT))
    // SHARED_DEFAULT and SHARED_ALT come back as new objects, while SHARED_NESTED comes back as
    // itself.
    assertSame(ParamsHolder.SHARED_NESTED, ParamsHolder.copyIfShared(ParamsHolder.SHARED_NESTED))

    val source = object : MobileConfigValueSource {}
    // setSource on the copy sets its source and leaves timestamp at -1, while the shared default
    // still holds ValueOrigin.DEFAULT, showing the copy did not write through.
    copy.setSource(source)
    assertSame(source, copy.value.source)
    assertEquals(-1L, copy.value.timestamp)
    assertSame(ValueOrigin.DEFAULT, ParamsHolder.SHARED_DEFAULT.value)
  }

  @Test
  fun keyedCacheGetsEntryUnderLock() {
    val entry = object : ParamEntry<String> {}
    val cache = KeyedCache<String>(Any(), hashMapOf("k" to entry))
    // getEntry returns the entry from the map passed in, or null for an absent key.
    assertSame(entry, cache.getEntry("k"))
    assertNull(cache.getEntry("missing"))
  }
}
