package horizon.platform.dumpsys

import android.app.Application
import android.content.ComponentName
import android.os.ParcelFileDescriptor
import app.appmanager.convert.CommonUtils
import app.appmanager.convert.Logger2
import horizon.platform.service.HzPlatformService
import horizon.platform.service.ProviderHost
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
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

  /** Asks for an on-demand dump as the OS does, and reads what the service wrote. */
  private fun dump(): String {
    val pipe = ParcelFileDescriptor.createPipe()
    service.onDemandDump(pipe[1], PrintWriter(StringWriter()), arrayOf())
    pipe[1].close()
    // The dump runs on the one background thread; a task queued after it runs once it is written.
    val written = CountDownLatch(1)
    CommonUtils.runAsync { written.countDown() }
    written.await(10, TimeUnit.SECONDS)
    return ParcelFileDescriptor.AutoCloseInputStream(pipe[0]).bufferedReader().use { it.readText() }
  }

  @Test
  fun failedProviderBindingIsDumpedAfterTheSections() {
    val component = ComponentName("horizon.platform.sample.provider", "horizon.platform.sample.provider.Missing")
    ProviderHost.install(app, component, "weather:1-1", null)
    Robolectric.buildService(HzPlatformService::class.java).create()

    val text = dump()
    assertTrue(text, text.startsWith("Bound providers: \n"))
    val lines = text.substringAfter("Events count: 1\n").lines()
    assertTrue(lines[0], lines[0].endsWith(" - Binding Failed"))
    assertEquals("bindService refused ${component.flattenToString()}", lines[1])
  }

  @Test
  fun emptyLogSaysNoEvents() {
    assertTrue(dump().contains("No events found in database"))
  }

  @Test
  fun oldestEventsAreDroppedAndCounted() {
    for (i in 1..Logger2.MAX_EVENTS + 5) {
      Logger2.logMessage(null, "message $i", "Event $i")
    }
    val text = dump()
    assertTrue(text, text.contains("Events count: ${Logger2.MAX_EVENTS}\nDropped count: 5\n"))
    assertTrue(text.contains(" - Event 6\nmessage 6\n"))
    assertTrue(!text.contains(" - Event 5\n"))
  }
}
