/*
 * Drives HzPlatformService end to end under Robolectric: a SampleProviderService binder is
 * installed as the provider, the test plays the system server asking the plug-in binder for a
 * session, then acts as a client app through IHzPlatformService proxies. Calls must come in order:
 * idle the main looper so providers get bound, create the session to get the client binder, call
 * setupAppSession with an app token, and only then make requests. Results are checked on the
 * responses, on the provider binder's recorded teardowns and on markers kept by the QPL logger
 * from ServiceLocator.
 */
package horizon.platform.service

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import app.appmanager.convert.QplLogger
import app.appmanager.convert.ServiceId
import app.appmanager.convert.ServiceLocator
import com.facebook.quicklog.QuickPerformanceLogger
import dalmelio.supplement.hzplatformsvcplugin.HzPlatformPluginService
import horizon.platform.sample.provider.SampleProviderService
import horizon.platform.service.aidl.IHzPlatformService
import horizon.platform.service.aidl.Request
import internal.dalmelio.os.hzplatform.IHzPlatformPluginService
import java.util.concurrent.Executors
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

@RunWith(RobolectricTestRunner::class)
class HzPlatformServiceTest {
  /** A client app's token; the test plays the OS when it dies. */
  class AppToken : Binder() {
    var recipient: IBinder.DeathRecipient? = null

    override fun linkToDeath(recipient: IBinder.DeathRecipient, flags: Int) {
      this.recipient = recipient
    }
  }

  private val app: Application = RuntimeEnvironment.getApplication()
  private val component = ComponentName("horizon.platform.sample.provider", SampleProviderService::class.java.name)
  private lateinit var provider: SampleProviderService.ProviderBinder
  private lateinit var controller: ServiceController<HzPlatformService>
  private lateinit var client: IHzPlatformService
  private val appToken = AppToken()
  /**
   * Looked up from ServiceLocator on each read rather than cached.
   */
  private val qpl: QuickPerformanceLogger
    get() = (ServiceLocator.get(ServiceId.QPL_LOGGER) as QplLogger).qplLogger

  @Before
  fun setUp() {
    // setupService runs onCreate so the binder from onBind works; that same binder is then
    // installed, so bindService hands it to the platform service.
    provider = Robolectric.setupService(SampleProviderService::class.java).onBind(Intent()) as SampleProviderService.ProviderBinder
    // Declares weather for versions 1 to 3 and time for version 2, which is why four provider keys
    // are expected.
    Host.installProvider(app, component, "weather:1-3, time:2-2", provider)
    controller = Robolectric.buildService(HzPlatformService::class.java).create()
  }

  /**
   * Runs queued main-looper work, including pending bindService connections.
   */
  private fun idle() = shadowOf(Looper.getMainLooper()).idle()

  /** Plays the system server: asks for a session through the plug-in binder. */
  private fun createSession(service: HzPlatformPluginService): Host.SessionReceiver {
    val receiver = Host.SessionReceiver()
    // Going through Stub.Proxy makes the call as if across processes, with 7 as the session id the
    // reply echoes back.
    IHzPlatformPluginService.Stub.Proxy(service.onBind(Intent())).onCreateSession(7, receiver)
    // Idling lets any work the plug-in posted finish before the receiver is read.
    idle()
    return receiver
  }

  private fun connectClient() {
    // Idles first so providers are bound before the session exists.
    idle()
    client = IHzPlatformService.Stub.Proxy(createSession(controller.get()).clientBinder)
    client.setupAppSession("app.one", appToken)
  }

  private fun request(domain: String, version: Int, data: String): Request {
    val request = Request()
    request.id = 42
    request.domain = domain
    request.version = version
    request.name = "forecast"
    request.data = data
    return request
  }

  @Test
  fun sessionCreationSendsSessionIdAndClientBinder() {
    val receiver = createSession(controller.get())
    // The platform service accepts, echoes session id 7 and hands out its own mDirectInterface as
    // the client binder.
    assertEquals(HzPlatformPluginService.STATUS_PERSISTENT_SESSION_CREATE_SUCCESS, receiver.code)
    assertEquals(7, receiver.sessionId)
    assertSame(controller.get().mDirectInterface, receiver.clientBinder)
  }

  @Test
  fun basePluginRefusesSession() {
    // The base plug-in service refuses sessions, so only HzPlatformService hands out a client
    // binder.
    val base = Robolectric.buildService(HzPlatformPluginService::class.java).create().get()
    val receiver = createSession(base)
    assertEquals(HzPlatformPluginService.STATUS_PERSISTENT_SESSION_CREATE_FAIL, receiver.code)
    assertNull(receiver.clientBinder)
  }

  @Test
  fun setupAppSessionSucceedsAndLinksDeath() {
    idle()
    client = IHzPlatformService.Stub.Proxy(createSession(controller.get()).clientBinder)
    val response = client.setupAppSession("app.one", appToken)
    assertEquals(0, response.status.code)
    // Status code 0 marks success; the session data is only checked to be non-empty.
    assertTrue(response.data.isNotEmpty())
    // Setup links an AppSessionDeathRecipient to the app token, which is how the service learns
    // that the app died.
    assertTrue(appToken.recipient is AppSessionDeathRecipient)
  }

  @Test
  fun makeRequestReachesProviderWithContextAndIsLogged() {
    connectClient()
    val response = client.makeRequest(appToken, request("weather", 2, "paris"))
    assertEquals(0, response.status.code)
    // The response reuses the request's id 42, and the sample provider echoes the data along with
    // the appId and packageName the service passes as caller context.
    assertEquals(42L, response.id)
    val data = JSONObject(response.data)
    assertEquals("paris", data.getString("echo"))
    assertEquals("app.one", data.getString("appId"))
    assertEquals(app.packageName, data.getString("packageName"))
    // The last make-request marker ended with outcome "end" and holds the domain as an annotation.
    val marker = qpl.markers.last { it.markerId == HzPlatformService.MAKE_REQUEST_EVENT.markerId }
    assertEquals("end", marker.outcome)
    assertEquals("weather", marker.annotations["domain"])
  }

  @Test
  fun makeSessionHandsCallbackBinderToProvider() {
    connectClient()
    val callback = Binder()
    // Attaching an interface descriptor gives the binder a readable descriptor, which the sample
    // provider reports back in its response.
    callback.attachInterface(null, "test.SessionCallback")
    val response = client.makeSession(appToken, request("time", 2, "utc"), callback)
    assertEquals("Session opened", response.status.message)
    assertEquals("test.SessionCallback", JSONObject(response.data).getString("callback"))
  }

  @Test
  fun tearDownTellsProvidersAndForgetsSession() {
    connectClient()
    assertEquals(0, client.tearDownAppSession(appToken).code)
    // Teardown reaches the provider with the app id, and a later request with the same token fails
    // with status 1 because the session is gone.
    assertEquals(listOf("app.one"), provider.tearDowns)
    assertEquals(1, client.makeRequest(appToken, request("weather", 1, "x")).status.code)
  }

  @Test
  fun appBinderDeathTearsDownSession() {
    connectClient()
    // Playing the OS, the test fires the death recipient directly; the effect matches
    // tearDownAppSession, and a later teardown fails because nothing is left.
    appToken.recipient!!.binderDied()
    assertEquals(listOf("app.one"), provider.tearDowns)
    assertEquals(1, client.tearDownAppSession(appToken).code)
  }

  @Test
  fun providersAreDiscoveredBoundAndRegisteredForEachVersion() {
    idle()
    val service = controller.get()
    // Each provider is keyed by service name and a single version, so the range 1-3 becomes three
    // keys.
    val keys = service.serviceProviders.keys.map { "${it.serviceName}:${it.version}" }.sorted()
    assertEquals(listOf("time:2", "weather:1", "weather:2", "weather:3"), keys)
    // The last point of the marker with this id ends with the provider's flattened component name.
    assertTrue(qpl.markers.last { it.markerId == 317471871 }.points.last().endsWith(component.flattenToString()))
  }

  @Test
  fun requestBeforeSetupGivesError() {
    idle()
    client = IHzPlatformService.Stub.Proxy(createSession(controller.get()).clientBinder)
    val response = client.makeRequest(appToken, request("weather", 1, "x"))
    // Without setupAppSession the request fails with status 1 and a message naming the missing
    // call.
    assertEquals(1, response.status.code)
    assertTrue(response.status.message.contains("setupAppSession"))
  }

  @Test
  fun unknownDomainOrVersionGivesErrorAndFailsMarker() {
    connectClient()
    val unknownDomain = client.makeRequest(appToken, request("news", 1, "x"))
    assertEquals("No provider for domain news version 1", unknownDomain.status.message)
    // Version 4 is past the declared range of 1 to 3 and is handled like an unknown domain.
    val unknownVersion = client.makeRequest(appToken, request("weather", 4, "x"))
    assertEquals(1, unknownVersion.status.code)
    val marker = qpl.markers.last { it.markerId == HzPlatformService.MAKE_REQUEST_EVENT.markerId }
    // The failed request closes the marker with "fail: " followed by the same message.
    assertEquals("fail: No provider for domain weather version 4", marker.outcome)
  }

  @Test
  fun disconnectClearsCacheAndRebinds() {
    connectClient()
    val service = controller.get()
    // Robolectric records one connection, the one to the provider; disconnecting it empties the
    // cache and unbinds it.
    val connection = shadowOf(app).boundServiceConnections.single()
    connection.onServiceDisconnected(component)
    assertTrue(service.serviceProviders.isEmpty())
    assertTrue(connection in shadowOf(app).unboundServiceConnections)
    // Idling lets the rebind complete, restoring all four keys so requests work again.
    idle()
    assertEquals(4, service.serviceProviders.size)
    assertEquals(0, client.makeRequest(appToken, request("weather", 3, "x")).status.code)
  }

  @Test
  fun knownButUnconnectedProviderIsBoundOnDemand() {
    client = IHzPlatformService.Stub.Proxy(createSession(controller.get()).clientBinder)
    client.setupAppSession("app.one", appToken)
    // Clearing the cache while the provider stays installed forces the request to bind on demand.
    controller.get().serviceProviders.clear()
    // The request waits for the binding, and the binding completes only when the main looper is
    // idled, so the request runs on another thread while this one keeps idling.
    val pending = Executors.newSingleThreadExecutor().submit<String> {
      client.makeRequest(appToken, request("weather", 1, "on demand")).data
    }
    while (!pending.isDone) {
      idle()
      Thread.sleep(10)
    }
    assertEquals("on demand", JSONObject(pending.get()).getString("echo"))
    // The on-demand bind registers every version of the provider again, not just the one
    // requested.
    assertEquals(4, controller.get().serviceProviders.size)
  }
}
