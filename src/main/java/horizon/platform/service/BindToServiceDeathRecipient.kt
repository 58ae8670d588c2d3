/*
 * Recovers from the death of a bound provider's binder. It logs the death, drops the provider's
 * cached entries, unbinds and binds the service again.
 */
package horizon.platform.service

import android.content.ComponentName
import android.os.IBinder
import app.appmanager.convert.EventLogger
import app.appmanager.convert.ServiceInfo

internal class BindToServiceDeathRecipient(
  private val name: ComponentName,
  private val service: HzPlatformService,
  private val serviceInfo: ServiceInfo
) : IBinder.DeathRecipient {
  override fun binderDied() {
    EventLogger.log("HzPlatformService", "Service binder died: ${name.className}", null, null)
    // Clearing the cache first means no lookup can reach the dead provider before the rebind
    // registers a new one.
    service.clearServiceProviderCache(serviceInfo)
    service.safeUnbindService(serviceInfo)
    service.bindToService(serviceInfo)
  }
}
