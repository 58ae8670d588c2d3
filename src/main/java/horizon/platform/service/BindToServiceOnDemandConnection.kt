/*
 * Handles a binding made on demand for a caller that blocks on a CountDownLatch. On connect, it
 * registers the provider under every package, service and version key, like
 * BindToServiceConnection does. It then writes the provider into slot 0 of providerHolder and
 * counts down the latch. Binder death is handled by BindToServiceOnDemandDeathRecipient.
 * Disconnect clears the cache and falls back to a normal bindToService.
 */
package horizon.platform.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import app.appmanager.convert.EventLogger
import app.appmanager.convert.ServiceInfo
import horizon.platform.service.aidl.IHzPlatformServiceProvider
import java.util.concurrent.CountDownLatch

internal class BindToServiceOnDemandConnection(
  private val serviceInfo: ServiceInfo,
  private val service: HzPlatformService,
  private val providerHolder: Array<IHzPlatformServiceProvider?>,
  private val latch: CountDownLatch
) : ServiceConnection {
  override fun onServiceConnected(name: ComponentName, binder: IBinder) {
    EventLogger.logMessage(null, "Service connected: ${name.className}")
    val sessionProvider = IHzPlatformServiceProvider.Stub.asInterface(binder)
    // When asInterface gives null, this path registers nothing, leaves providerHolder unchanged
    // and does not count down the latch.
    if (sessionProvider == null) {
      EventLogger.log(
        "HzPlatformService",
        "Provider holder is null. Failed to bind to service: ${serviceInfo.name}",
        null,
        "BindToServiceOnDemand Failed"
      )
    } else {
      EventLogger.logMessage(null, "Service connected: ${name.className}")
      try {
        // A link failure is only logged. Registration and the latch release still happen.
        binder.linkToDeath(BindToServiceOnDemandDeathRecipient(name, service, serviceInfo), 0)
      } catch (e: RemoteException) {
        EventLogger.log(
          "HzPlatformService",
          "Failed to link to service death: $e",
          e,
          "Binding Failed"
        )
      }
      val entries = serviceInfo.entries
      // Register the provider for every version in each entry's range.
      for (entry in entries) {
        val startVersion: Int = entry.startVersion
        val endVersion: Int = entry.endVersion
        // An entry whose startVersion is greater than its endVersion registers nothing.
        if (startVersion <= endVersion) {
          var version = startVersion
          // The end check comes before the increment, so an endVersion of Int.MAX_VALUE does not
          // overflow. For example, start 1 and end 3 registers versions 1, 2 and 3.
          while (true) {
            service.serviceProviders[
              HzPlatformService.ServiceProviderKey(
                entry.packageName,
                entry.serviceName,
                version
              )
            ] = sessionProvider
            if (version == endVersion) {
              break
            }
            ++version
          }
        }
      }
      // Hand the provider to the caller waiting on the latch.
      providerHolder[0] = sessionProvider
      latch.countDown()
    }
  }

  override fun onServiceDisconnected(name: ComponentName) {
    EventLogger.logMessage(
      null,
      "Service disconnected: ${name.className}",
      event = "BindToServiceOnDemand Failed On Disconnect"
    )
    service.clearServiceProviderCache(serviceInfo)
    service.safeUnbindService(serviceInfo)
    // The rebind uses the regular bindToService, not the on-demand connection, so no latch is
    // involved.
    service.bindToService(serviceInfo)
  }
}
