/*
 * Tests the text HorizonPlatformDumpService writes for an on-demand dump: the bound-provider
 * section first, then the event log kept by EventLogger with its count and drop count.
 * Host.onDemandDump drives the dump through a pipe and waits for the background writer, so each
 * test reads finished text.
 */
package horizon.platform.dumpsys

import android.app.Application
import android.content.ComponentName
import app.appmanager.convert.EventLogger
import horizon.platform.service.HzPlatformService
import horizon.platform.service.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HorizonPlatformDumpServiceTest {
  private val app: Application = RuntimeEnvironment.getApplication()
  private val service = Robolectric.buildService(HorizonPlatformDumpService::class.java).create().get()

  private fun dump(): String = Host.onDemandDump(service)

  @Test
  fun failedProviderBindingIsDumpedAfterTheSections() {
    val component = ComponentName("horizon.platform.sample.provider", "horizon.platform.sample.provider.Missing")
    Host.installProvider(app, component, "weather:1-1", null)
    // Creating the platform service tries to bind the unbindable provider, which logs one
    // failed-binding event.
    Robolectric.buildService(HzPlatformService::class.java).create()

    val text = dump()
    assertTrue(text, text.startsWith("Bound providers: \n"))
    val lines = text.substringAfter("Events count: 1\n").lines()
    // Each event prints as a header line ending in " - " and its title, followed by its message
    // line.
    assertTrue(lines[0], lines[0].endsWith(" - Binding Failed"))
    assertEquals("bindService refused ${component.flattenToString()}", lines[1])
  }

  @Test
  fun emptyLogSaysNoEvents() {
    assertTrue(dump().contains("No events found in database"))
  }

  @Test
  fun oldestEventsAreDroppedAndCounted() {
    // Logging five past MAX_EVENTS drops the five oldest, so events 1 to 5 are gone and event 6 is
    // the first shown.
    for (i in 1..EventLogger.MAX_EVENTS + 5) {
      EventLogger.logMessage(null, "message $i", "Event $i")
    }
    val text = dump()
    assertTrue(text, text.contains("Events count: ${EventLogger.MAX_EVENTS}\nDropped count: 5\n"))
    assertTrue(text.contains(" - Event 6\nmessage 6\n"))
    assertTrue(!text.contains(" - Event 5\n"))
  }
}
