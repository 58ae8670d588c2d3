/*
 * Drives one run of the platform under Robolectric. It installs a provider, creates the dump and
 * platform services, opens a session through the plugin binder and then calls through the client
 * binder that the session returns. The provider must be installed before HzPlatformService is
 * created, because that service's onCreate discovers and binds providers only once. request builds
 * each AIDL Request with the next id from nextId, and show prints one Response on a single line.
 */
package horizon.platform.example

import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import horizon.platform.dumpsys.HorizonPlatformDumpService
import horizon.platform.sample.provider.SampleProviderService
import horizon.platform.service.HzPlatformService
import horizon.platform.service.Host
import horizon.platform.service.aidl.IHzPlatformService
import horizon.platform.service.aidl.Request
import horizon.platform.service.aidl.Response
import internal.dalmelio.os.hzplatform.IHzPlatformPluginService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app in its host and shows session creation, an app session, request and session
 * routing, teardown and the dump, printing what comes back. It plays the host, the system server
 * and one client app; it asserts nothing. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
  private fun request(domain: String, version: Int, name: String, data: String): Request {
    val request = Request()
    // Ids run 1, 2, 3 and 4 across the four requests below, so each printed response can be
    // matched to its call.
    request.id = nextId++
    request.domain = domain
    request.version = version
    request.name = name
    request.data = data
    return request
  }

  private var nextId = 1L

  private fun show(step: String, response: Response) =
    println("$step: id ${response.id}, status ${response.status.code} \"${response.status.message}\", data ${response.data}")

  @Test
  fun run() {
    val app = RuntimeEnvironment.getApplication()
    val mainLooper = shadowOf(Looper.getMainLooper())

    // The host: the provider app's service, installed and bindable; then the app's two services.
    val provider = Robolectric.setupService(SampleProviderService::class.java).onBind(Intent())
    val component = ComponentName("horizon.platform.sample.provider", SampleProviderService::class.java.name)
    // The spec uses the "domain:start-end" format of META_ENTRIES: weather versions 1 and 2, and
    // time version 1.
    Host.installProvider(app, component, "weather:1-2,time:1-1", provider)
    val dumpService = Robolectric.buildService(HorizonPlatformDumpService::class.java).create().get()
    dumpService.onBind(Intent())
    val platform = Robolectric.buildService(HzPlatformService::class.java).create().get()
    val pluginBinder = platform.onBind(Intent())
    // Runs the work queued on the main looper before the next step relies on it.
    mainLooper.idle()

    // The system server asks for a session.
    val receiver = Host.SessionReceiver()
    // Plays the system server by calling the plugin interface, with session id 1, over the binder
    // that onBind returned.
    IHzPlatformPluginService.Stub.Proxy(pluginBinder).onCreateSession(1, receiver)
    mainLooper.idle()
    println("Session creation: code ${receiver.code}, session id ${receiver.sessionId}, client binder ${receiver.clientBinder}")

    // One client app, through the client binder it received.
    val client = IHzPlatformService.Stub.Proxy(receiver.clientBinder)
    // This fresh binder is the key of the app's session, so every later call must pass this same
    // object.
    val appToken = Binder()
    show("setupAppSession", client.setupAppSession("com.example.weatherapp", appToken))
    show("makeRequest weather v1", client.makeRequest(appToken, request("weather", 1, "forecast", "Paris")))
    // This request is also routed, because 2 lies in the weather range 1 to 2; version 3 would
    // find no provider.
    show("makeRequest weather v2", client.makeRequest(appToken, request("weather", 2, "forecast", "Tokyo")))
    val callback = Binder()
    // A null owner with a descriptor gives the callback an interface descriptor without a local
    // interface.
    callback.attachInterface(null, "com.example.weatherapp.ClockCallback")
    show("makeSession time v1", client.makeSession(appToken, request("time", 1, "clock", "UTC"), callback))
    // No provider serves news, so this prints status 1, the message "No provider for domain news
    // version 1" and data null.
    show("makeRequest news v1", client.makeRequest(appToken, request("news", 1, "headlines", "today")))
    // Removes the session; a second call with appToken would return status 1.
    val status = client.tearDownAppSession(appToken)
    println("tearDownAppSession: status ${status.code} \"${status.message}\"")

    // The OS asks the dump service for an on-demand dump.
    println("Dump:\n" + Host.onDemandDump(dumpService))
  }
}
