/*
 * Discovers providers once in onCreate through the package manager, binds each one, and records
 * every accepted binding in connections under its flattened component name. setupAppSession links
 * the app's binder to a new HzClientContext. makeRequest and makeSession, each wrapped in request
 * logging, go through route. route finds the session and picks the first discovered entry that
 * covers the request's domain and version. It then takes the provider cached under that package,
 * domain and version, or binds on demand, and converts the provider's response. tearDownAppSession
 * drops the session and tells every cached provider. An app binder must pass through
 * setupAppSession before route accepts its requests.
 */
package horizon.platform.service

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Binder
import android.os.IBinder
import android.os.RemoteException
import app.appmanager.convert.ContextEncoder
import app.appmanager.convert.ContextKey
import app.appmanager.convert.DumpInitializer
import app.appmanager.convert.DumpSections
import app.appmanager.convert.EventLogger
import app.appmanager.convert.ServiceEntry
import app.appmanager.convert.ServiceInfo
import common.QplEvent
import dalmelio.supplement.hzplatformsvcplugin.HzPlatformPluginService
import dalmelio.supplement.hzplatformsvcplugin.Request
import dalmelio.supplement.hzplatformsvcplugin.Response
import dalmelio.supplement.hzplatformsvcplugin.Status
import horizon.platform.service.aidl.IHzPlatformServiceProvider
import horizon.platform.service.provider.binding.RequestContext
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.function.Consumer

/**
 * The platform service: accepts the system server's sessions, keeps one HzClientContext per app
 * binder, and routes each request to the provider service bound for its domain and version.
 *
 * Providers declare themselves as services that handle [ACTION_PROVIDER], with meta-data
 * [META_ENTRIES] listing what they serve as "domain:start-end" items separated by commas.
 */
class HzPlatformService : HzPlatformPluginService() {
  /**
   * The key holds a single version, so a provider serving weather 1 to 2 can appear under two
   * keys, one for each version.
   */
  data class ServiceProviderKey(val packageName: String, val serviceName: String, val version: Int)

  /**
   * route reads this cache by key, and clearServiceProviderCache removes the keys of one provider.
   */
  val serviceProviders: MutableMap<ServiceProviderKey, IHzPlatformServiceProvider?> = ConcurrentHashMap()

  /**
   * Keyed by the identity of the app's binder; teardown removes the entry.
   */
  private val appSessions = ConcurrentHashMap<IBinder, HzClientContext>()
  /**
   * An entry means that bindService accepted the binding, not that the connection has arrived; the
   * dump section lists only these providers as bound.
   */
  private val connections = ConcurrentHashMap<String, ServiceConnection>()
  /**
   * Counts every binding attempt, the first being 1, including attempts that fail, and the count
   * goes into the binding marks.
   */
  private val bindingIds = AtomicInteger()

  /**
   * Set in onCreate and read from binder threads by route and by the dump section.
   */
  @Volatile private var serviceInfos: List<ServiceInfo> = emptyList()

  override fun onCreate() {
    super.onCreate()
    /**
     * Initializes the event log before anything here logs an event; before that, EventLogger keeps
     * events in logcat only.
     */
    DumpInitializer.initialize(application)
    /**
     * The lambda runs at dump time, so each dump shows the connections as they stand then.
     */
    DumpSections.sections[TAG] = {
      "Bound providers: " +
        serviceInfos.filter { connections.containsKey(it.name) }.flatMap { it.entries }
          .joinToString(", ", transform = ServiceNameSelector)
    }
    serviceInfos = discoverProviders()
    serviceInfos.forEach { bindToService(it) }
  }

  override fun onDestroy() {
    DumpSections.sections.remove(TAG)
    // Providers that were never bound are skipped by safeUnbindService.
    serviceInfos.forEach { safeUnbindService(it) }
    super.onDestroy()
  }

  override fun onCreateSession(sessionID: Int, callback: Consumer<Boolean>) {
    EventLogger.logMessage(TAG, "Session $sessionID created")
    // Every session is accepted.
    callback.accept(true)
  }

  override fun setupAppSession(appId: String, application: IBinder): Response {
    val uid = Binder.getCallingUid()
    val context =
      HzClientContext(
        UUID.randomUUID().toString(),
        uid,
        Binder.getCallingPid(),
        appId,
        packageManager.getPackagesForUid(uid)?.firstOrNull(),
        null,
      )
    try {
      // linkToDeath fails for a binder that has already died, so a dead app leaves no session
      // behind.
      application.linkToDeath(AppSessionDeathRecipient(this, application, uid), 0)
    } catch (e: RemoteException) {
      return errorResponse("SetupAppSession Failed", 0, "App binder already died: $appId", e)
    }
    // Setting up the same binder again replaces its context.
    appSessions[application] = context
    // The response id is 0, since no request is involved.
    return Response(0, Status(0, "App session set up"), context.id)
  }

  override fun makeRequest(client: IBinder, request: Request): Response =
    QplLoggerFetcher.invoke().performWithRequestLogging(MAKE_REQUEST_EVENT, request, request.id.toString(), null) {
      route("MakeRequest Failed", client, request) { context -> MakeRequestResponse(context, this, request) }
    }

  override fun makeSession(client: IBinder, request: Request, session: IBinder): Response =
    QplLoggerFetcher.invoke().performWithRequestLogging(MAKE_SESSION_EVENT, request, request.id.toString(), null) {
      route("MakeSession Failed", client, request) { context -> MakeSessionResponse(context, this, request, session) }
    }

  override fun tearDownAppSession(client: IBinder): Status {
    if (!appSessions.containsKey(client)) {
      // An unknown or already torn down binder gets ERROR_CODE, 1.
      return Status(ERROR_CODE, "No app session for this binder")
    }
    notifyTearDownToAllProviders(client)
    return Status(0, "App session torn down")
  }

  /** Tells every bound provider that the app's session ended, and forgets the session. */
  fun notifyTearDownToAllProviders(appBinder: IBinder) {
    // Removing first means that when two teardowns race, only the one that removes the entry
    // notifies the providers.
    val context = appSessions.remove(appBinder) ?: return
    // With no request, the correlation id comes from the session and requestId is null, so the
    // encoder leaves requestId out of the JSON.
    val encoded = ContextEncoder.instance.encode(ContextKey.key, requestContext(context, null))
    // distinct drops a provider object that is stored under several keys, for example weather 1
    // and weather 2, so it is notified only once.
    for (provider in serviceProviders.values.filterNotNull().distinct()) {
      try {
        provider.tearDownAppSession(encoded)
      } catch (e: RemoteException) {
        // A provider that fails is logged, and the loop goes on to the rest.
        EventLogger.log(TAG, "Failed to notify teardown of ${context.appId}", e, "TearDown Failed")
      }
    }
  }

  /**
   * Copies field by field into the AIDL type, so a field added to Request must also be copied
   * here.
   */
  fun toAidlRequest(request: Request): horizon.platform.service.aidl.Request {
    val aidl = horizon.platform.service.aidl.Request()
    aidl.id = request.id
    aidl.domain = request.domain
    aidl.version = request.version
    aidl.name = request.name
    aidl.data = request.data
    aidl.correlationId = request.correlationId
    return aidl
  }

  fun bindToService(info: ServiceInfo) {
    // The id is taken before the attempt, so failed attempts use up ids as well.
    val bindingId = bindingIds.incrementAndGet()
    val connection = BindToServiceConnection(info, this)
    val error =
      try {
        // A refusal and a SecurityException both become error text, and a null error means
        // bindService accepted.
        if (bindService(intentFor(info), connection, BIND_AUTO_CREATE)) null else "bindService refused ${info.name}"
      } catch (e: SecurityException) {
        "bindService failed for ${info.name}: ${e.message}"
      }
    if (error == null) {
      // Only accepted bindings are recorded, so safeUnbindService never unbinds a connection that
      // was refused.
      connections[info.name] = connection
      QplLoggerFetcher.invoke().markPointOfDiscoverAndBindService(bindingId, info.name)
    } else {
      EventLogger.log(TAG, error, null, "Binding Failed")
      QplLoggerFetcher.invoke().markPointOfDiscoverAndBindServiceError(bindingId, error)
    }
  }

  /** Unbinds the provider's connection, if it has one; a service not bound is ignored. */
  fun safeUnbindService(info: ServiceInfo) {
    // Removing before unbinding makes a second call for the same provider do nothing.
    val connection = connections.remove(info.name) ?: return
    try {
      unbindService(connection)
    } catch (e: IllegalArgumentException) {
      EventLogger.logMessage(TAG, "Service not bound: ${info.name}")
    }
  }

  /** Removes the cached provider of every key that the info's entries registered. */
  fun clearServiceProviderCache(info: ServiceInfo) {
    // The keys are copied first so that entries can be removed while looping; an entry for weather
    // 1 to 2 matches keys with version 1 or 2 from the same package, not version 3.
    for (key in serviceProviders.keys.toList()) {
      if (info.entries.any { it.covers(key.serviceName, key.version) && it.packageName == key.packageName }) {
        val filter = ClearServiceProviderCacheFilter(key)
        @Suppress("UNCHECKED_CAST")
        serviceProviders.entries.removeIf(
          PredicateAdapter { filter.invoke(it as Map.Entry<ServiceProviderKey, IHzPlatformServiceProvider?>) }
        )
      }
    }
  }

  /** Routes to the provider for the request's domain and version; a failure logs failedEvent. */
  private fun route(
    failedEvent: String,
    client: IBinder,
    request: Request,
    call: (RequestContext) -> (IHzPlatformServiceProvider) -> horizon.platform.service.aidl.Response,
  ): Response {
    val context =
      appSessions[client] ?: return errorResponse(failedEvent, request.id, "No app session: call setupAppSession first")
    val noProvider = "No provider for domain ${request.domain} version ${request.version}"
    // The first ServiceInfo in discovery order wins when two providers serve the same domain and
    // version; weather version 2 matches "weather:1-2", while version 3 falls through to
    // noProvider.
    val (info, entry) =
      serviceInfos.firstNotNullOfOrNull { info ->
        info.entries.firstOrNull { it.covers(request.domain, request.version) }?.let { info to it }
      } ?: return errorResponse(failedEvent, request.id, noProvider)
    val provider =
      serviceProviders[ServiceProviderKey(entry.packageName, entry.serviceName, request.version)]
        ?: bindOnDemand(info)
        ?: return errorResponse(failedEvent, request.id, noProvider)
    return try {
      // call takes the request context and gives the function that performs the AIDL call on the
      // chosen provider.
      val response = call(requestContext(context, request)).invoke(provider)
      // A null status is read as code 0, that is success, with a null message.
      Response(response.id, Status(response.status?.code ?: 0, response.status?.message), response.data)
    } catch (e: RemoteException) {
      // Only a RemoteException becomes an error response; other exceptions propagate to the
      // caller.
      errorResponse(failedEvent, request.id, "Provider ${info.name} failed: ${e.message}", e)
    }
  }

  /** Binds a known provider that is not connected, and waits for the connection. */
  private fun bindOnDemand(info: ServiceInfo): IHzPlatformServiceProvider? {
    // The array and the latch let the connection hand the provider back to this waiting thread.
    val holder = arrayOfNulls<IHzPlatformServiceProvider>(1)
    val latch = CountDownLatch(1)
    val connection = BindToServiceOnDemandConnection(info, this, holder, latch)
    // Any earlier connection for this provider is dropped first, so connections holds at most one
    // connection per name.
    safeUnbindService(info)
    if (!bindService(intentFor(info), connection, BIND_AUTO_CREATE)) {
      EventLogger.log(TAG, "bindService refused ${info.name}", null, "BindToServiceOnDemand Failed")
      return null
    }
    connections[info.name] = connection
    // Blocks the calling binder thread for up to BIND_TIMEOUT_MS, 5000 ms; after a timeout it
    // returns whatever holder[0] holds, and a null makes route report no provider.
    if (!latch.await(BIND_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
      EventLogger.log(TAG, "Timed out binding ${info.name}", null, "BindToServiceOnDemand Failed")
    }
    return holder[0]
  }

  private fun discoverProviders(): List<ServiceInfo> =
    packageManager.queryIntentServices(Intent(ACTION_PROVIDER), PackageManager.GET_META_DATA).mapNotNull { resolved ->
      val service = resolved.serviceInfo
      val spec = service.metaData?.getString(META_ENTRIES) ?: return@mapNotNull null
      // "weather:1-2,time:1-1" gives weather 1 to 2 and time 1 to 1 for this package; an item
      // without ':' or '-' throws IndexOutOfBoundsException, and a non-number throws
      // NumberFormatException, out of onCreate.
      val entries =
        spec.split(',').map { item ->
          val (domain, range) = item.split(':')
          val (start, end) = range.split('-')
          ServiceEntry(service.packageName, domain.trim(), start.trim().toInt(), end.trim().toInt())
        }
      // The flattened name is turned back into a component by intentFor.
      ServiceInfo(ComponentName(service.packageName, service.name).flattenToString(), entries)
    }

  /**
   * An explicit component, so the intent reaches exactly the discovered service.
   */
  private fun intentFor(info: ServiceInfo): Intent = Intent(ACTION_PROVIDER).setComponent(ComponentName.unflattenFromString(info.name))

  private fun requestContext(context: HzClientContext, request: Request?): RequestContext =
    RequestContext(
      request?.correlationId ?: context.appSessionCorrelationId,
      request?.id?.toString(),
      context.id,
      context.uid.toLong(),
      context.pid.toLong(),
      context.packageName,
      context.appId,
      context.userAuthToken,
    )

  private fun ServiceEntry.covers(domain: String?, version: Int): Boolean =
    serviceName == domain && version in startVersion..endVersion

  private fun errorResponse(event: String, id: Long, message: String, cause: Throwable? = null): Response {
    // Logging with the event name puts every failure into the event log; the response data is
    // null.
    EventLogger.log(TAG, message, cause, event)
    return Response(id, Status(ERROR_CODE, message), null)
  }

  companion object {
    const val TAG: String = "HzPlatformService"
    const val ACTION_PROVIDER: String = "horizon.platform.service.action.PROVIDER"
    const val META_ENTRIES: String = "horizon.platform.service.provider.ENTRIES"
    const val ERROR_CODE: Int = 1
    const val BIND_TIMEOUT_MS: Long = 5000
    val MAKE_REQUEST_EVENT: QplEvent = QplEvent(317461001, "hz_platform_make_request")
    val MAKE_SESSION_EVENT: QplEvent = QplEvent(317461002, "hz_platform_make_session")
  }
}
