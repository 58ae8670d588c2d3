/*
 * Handles a long-lived binding to a provider service. On connect, it wraps the binder as a
 * provider, arranges a rebind if the binder dies, and registers the provider in the shared
 * serviceProviders cache under one key per package, service and version. On disconnect, it clears
 * that cache, unbinds and binds again. BindToServiceDeathRecipient repeats the same three steps.
 */
package horizon.platform.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import app.appmanager.convert.EventLogger
import app.appmanager.convert.ServiceInfo
import horizon.platform.service.aidl.IHzPlatformServiceProvider

internal class BindToServiceConnection(
  private val serviceInfo: ServiceInfo,
  private val service: HzPlatformService
) : ServiceConnection {
  override fun onServiceConnected(name: ComponentName, binder: IBinder) {
    EventLogger.logMessage(null, "Service connected: ${name.className}")
    val sessionProvider = IHzPlatformServiceProvider.Stub.asInterface(binder)
    try {
      // A failure to link is only logged, and the provider is still registered. In that case
      // binder death triggers no cache clear or rebind from this path.
      binder.linkToDeath(BindToServiceDeathRecipient(name, service, serviceInfo), 0)
    } catch (e: RemoteException) {
      EventLogger.log("HzPlatformService", "Failed to link to service death", e, null)
    }
    val entries = serviceInfo.entries
    // Register the provider for every version in each entry's range.
    for (entry in entries) {
      val startVersion: Int = entry.startVersion
      val endVersion: Int = entry.endVersion
      // An entry whose startVersion is greater than its endVersion registers nothing.
      if (startVersion <= endVersion) {
        var version = startVersion
        // The end check runs before the increment, so the loop stops even when endVersion is
        // Int.MAX_VALUE. For example, start 2 and end 4 registers versions 2, 3 and 4.
        while (true) {
          // An existing provider under the same package, service and version key is replaced by
          // this one.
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
  }

  override fun onServiceDisconnected(name: ComponentName) {
    EventLogger.logMessage(null, "Service disconnected: ${name.className}")
    // The order is clear, unbind, then bind. This drops stale cache entries before a fresh
    // connection can register new ones.
    service.clearServiceProviderCache(serviceInfo)
    service.safeUnbindService(serviceInfo)
    service.bindToService(serviceInfo)
  }
}
