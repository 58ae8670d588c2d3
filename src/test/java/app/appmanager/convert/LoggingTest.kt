/*
 * Tests the logging path: LogFacade forwards to whatever sink is installed, and the sinks
 * LogcatLogger and StandardLogger filter by level before writing to android.util.Log, which
 * Robolectric's ShadowLog records. The facade's sink is global, so the class saves it when built
 * and puts it back after each test. The last test checks that a system property decides the logcat
 * flag.
 */
package app.appmanager.convert

import android.util.Log
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemProperties

@RunWith(RobolectricTestRunner::class)
class LoggingTest {
  /**
   * Captured per test instance before any test replaces it, so restoreSink can undo the swap.
   */
  private val installed = LogFacade.sink

  @After
  fun restoreSink() {
    LogFacade.sink = installed
  }

  private fun lastLog(): ShadowLog.LogItem = ShadowLog.getLogs().last()

  @Test
  fun facadeSendsThroughSinkOnlyAtLoggableLevels() {
    val sink = LogcatLogger()
    LogFacade.sink = sink
    LogFacade.warn("Tag", "shown")
    assertEquals("shown", lastLog().msg)

    sink.setLevel(Log.ERROR)
    val before = ShadowLog.getLogs().size
    LogFacade.warn("Tag", "hidden")
    // The WARN call is dropped at ERROR level but logFileParsingError passes the threshold, so the
    // log grows by exactly one.
    LogFacade.logFileParsingError("parse")
    assertEquals(before + 1, ShadowLog.getLogs().size)
    assertEquals("unknown:FileParsingUtils", lastLog().tag)
  }

  @Test
  fun facadeFormatsOnlyWhenLoggable() {
    var formatted = 0
    val argument = object {
      // Counts toString calls, so the test can tell whether the format string was ever expanded.
      override fun toString(): String {
        formatted++
        return "x"
      }
    }
    val sink = LogcatLogger()
    LogFacade.sink = sink
    sink.setLevel(Log.ASSERT)
    LogFacade.errorFormat("Tag", "value %s", argument)
    LogFacade.warnFormat("Tag", "value %s", argument)
    // With the level at ASSERT neither call formats its arguments, so disabled logging costs no
    // toString.
    assertEquals(0, formatted)

    sink.setLevel(Log.WARN)
    LogFacade.errorFormat("Tag", "value %s", argument)
    assertEquals(1, formatted)
    assertEquals("value x", lastLog().msg)
    assertEquals(Log.ERROR, lastLog().type)
  }

  @Test
  fun logcatLoggerLevelsAndOutput() {
    val logger = LogcatLogger()
    assertTrue(logger.isLoggable(Log.WARN))
    assertFalse(logger.isLoggable(Log.INFO))

    logger.warn("Tag", "message", IllegalStateException("cause"))
    // LogcatLogger prefixes tags with "unknown:" and appends the throwable's stack trace after a
    // newline.
    assertEquals("unknown:Tag", lastLog().tag)
    assertEquals(Log.WARN, lastLog().type)
    assertTrue(lastLog().msg.startsWith("message\njava.lang.IllegalStateException: cause"))
  }

  @Test
  fun standardLoggerLevelsAndOutput() {
    val logger = StandardLogger()
    // StandardLogger starts at VERBOSE and writes the tag unchanged, whereas a fresh LogcatLogger
    // starts at WARN.
    assertTrue(logger.isLoggable(Log.VERBOSE))
    logger.setLevel(Log.ERROR)
    assertFalse(logger.isLoggable(Log.WARN))

    logger.logError("Tag", "failed")
    assertEquals("Tag", lastLog().tag)
    assertEquals(Log.ERROR, lastLog().type)
    assertEquals("failed", lastLog().msg)
  }

  @Test
  fun logcatFlagReadsSystemProperty() {
    assertEquals(TelemetryEventType.DISABLED, LogcatOutputFlag().getLogcatFlag())
    // Only once debug.qpl.output_to_logcat is "true" does the flag switch from DISABLED to
    // ENABLED.
    ShadowSystemProperties.override("debug.qpl.output_to_logcat", "true")
    assertEquals(TelemetryEventType.ENABLED, LogcatOutputFlag().getLogcatFlag())
  }
}
