/*
 * Looks up the entitlement service in ServiceLocator on each call and casts it to
 * EntitlementService.
 */
package horizon.platform.service

import app.appmanager.convert.EntitlementService
import app.appmanager.convert.ServiceId
import app.appmanager.convert.ServiceLocator

internal object EntitlementServiceFetcher : Function0<EntitlementService> {
  override fun invoke(): EntitlementService {
    // The cast throws ClassCastException if the registered object is not an EntitlementService.
    return ServiceLocator.get(ServiceId.ENTITLEMENT) as EntitlementService
  }
}
