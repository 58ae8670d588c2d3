/*
 * Reacts to the death of an on-demand provider's binder. It logs it as a failed on-demand binding,
 * then clears the cached provider entries, unbinds and binds again.
 */
package horizon.platform.service

import android.content.ComponentName
import android.os.IBinder
import app.appmanager.convert.EventLogger
import app.appmanager.convert.ServiceInfo

internal class BindToServiceOnDemandDeathRecipient(
  private val name: ComponentName,
  private val service: HzPlatformService,
  private val serviceInfo: ServiceInfo
) : IBinder.DeathRecipient {
  override fun binderDied() {
    EventLogger.log(
      "HzPlatformService",
      "Service binder died: ${name.className}",
      null,
      "BindToServiceOnDemand Failed"
    )
    // The cache is cleared before the unbind and rebind, so lookups cannot return the dead
    // provider in between.
    service.clearServiceProviderCache(serviceInfo)
    service.safeUnbindService(serviceInfo)
    service.bindToService(serviceInfo)
  }
}
