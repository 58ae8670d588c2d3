/*
 * Plays the OS and system server in Robolectric tests: it installs provider services so intent
 * resolution and bindService find them, receives the session result the plug-in sends back, and
 * requests dumps the way the OS does. Its state lives in Robolectric's shadows of the application
 * and package manager, so installProvider must run before the service that discovers providers is
 * created.
 */
package horizon.platform.service

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.ParcelFileDescriptor
import app.appmanager.convert.CommonUtils
import app.appmanager.convert.OnDemandDumpHelper
import internal.dalmelio.os.hzplatform.IResultReceiver
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf

/** The parts of the OS and the system server that the tests and the start example play. */
object Host {
  /** The system server's receiver of onCreateSession's result. */
  class SessionReceiver : Binder(), IResultReceiver {
    /**
     * These stay at -1 and null until send is called, so a test can tell whether a result arrived.
     */
    var code = -1
    var sessionId = -1
    var clientBinder: IBinder? = null

    /**
     * Registering itself under the interface descriptor lets a Stub's asInterface on this binder
     * return the object directly instead of a proxy.
     */
    init {
      attachInterface(this, IResultReceiver.DESCRIPTOR)
    }

    override fun asBinder(): IBinder = this

    /**
     * The result-type slot carries the session id and the binder carries the client interface,
     * which is how the tests read them.
     */
    override fun send(resultCode: Int, resultType: Int, resultData: IBinder?) {
      code = resultCode
      sessionId = resultType
      clientBinder = resultData
    }
  }

  /** Installs a provider service with the package manager and for bindService; no binder makes it unbindable. */
  @JvmStatic
  fun installProvider(app: Application, component: ComponentName, entries: String, binder: IBinder?) {
    val info = ServiceInfo()
    info.packageName = component.packageName
    info.name = component.className
    info.metaData = Bundle()
    // The service reads names with version ranges from META_ENTRIES; HzPlatformServiceTest expects
    // "weather:1-3, time:2-2" to give weather 1 to 3 and time 2.
    info.metaData.putString(HzPlatformService.META_ENTRIES, entries)
    val resolved = ResolveInfo()
    resolved.serviceInfo = info
    @Suppress("DEPRECATION")
    shadowOf(app.packageManager).addResolveInfoForIntent(Intent(HzPlatformService.ACTION_PROVIDER), resolved)
    if (binder == null) {
      shadowOf(app).declareComponentUnbindable(component)
    } else {
      shadowOf(app).setComponentNameAndServiceForBindService(component, binder)
    }
    // As on a device, unbinding does not call onServiceDisconnected.
    shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
  }

  /** Asks for an on-demand dump as the OS does, and reads what the service wrote. */
  @JvmStatic
  fun onDemandDump(service: OnDemandDumpHelper): String {
    val pipe = ParcelFileDescriptor.createPipe()
    // The dump goes to the pipe's write end; the PrintWriter writes into a StringWriter that is
    // never read, so only the pipe's contents count.
    service.onDemandDump(pipe[1], PrintWriter(StringWriter()), arrayOf())
    // Closing the test's copy of the write end means the reader sees end of stream once no other
    // holder keeps it open.
    pipe[1].close()
    // The dump runs on the one background thread; a task queued after it runs once it is written.
    val written = CountDownLatch(1)
    CommonUtils.runAsync { written.countDown() }
    // The wait is capped at ten seconds, after which the pipe is read as it stands.
    written.await(10, TimeUnit.SECONDS)
    return ParcelFileDescriptor.AutoCloseInputStream(pipe[0]).bufferedReader().use { it.readText() }
  }
}
