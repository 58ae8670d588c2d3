/*
 * Checks JsonWriter's output: escape handles quotes, backslashes and control characters and passes
 * null through, and the append helpers write a quoted key followed by an array or object whose
 * scalar values are all written as strings, with nested maps written recursively.
 */
package app.appmanager.convert

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class JsonWriterTest {
  @Test
  fun escapeQuotesBackslashesAndControlCharacters() {
    assertEquals("a\\\"b\\\\c\\nd\\te", JsonWriter.escape("a\"b\\c\nd\te"))
    assertNull(JsonWriter.escape(null))
  }

  @Test
  fun appendArrayWritesStrings() {
    val sb = StringBuilder()
    JsonWriter.appendArray("ids", sb, listOf(1, "a\"b"))
    // The Int 1 is written as the string "1", not as a JSON number.
    assertEquals("\"ids\":[\"1\",\"a\\\"b\"]", sb.toString())
  }

  @Test
  fun appendObjectNestsMaps() {
    val sb = StringBuilder()
    JsonWriter.appendObject("o", sb, linkedMapOf("k" to 1, "inner" to linkedMapOf("x" to "y")))
    assertEquals("\"o\":{\"k\":\"1\",\"inner\":{\"x\":\"y\"}}", sb.toString())
  }
}
