/*
 * Fetches the process service from ServiceLocator on each call, and the cast fails if another type
 * is registered.
 */
package horizon.platform.service

import app.appmanager.convert.ProcessService
import app.appmanager.convert.ServiceId
import app.appmanager.convert.ServiceLocator

internal object ProcessServiceFetcher : Function0<ProcessService> {
  override fun invoke(): ProcessService {
    return ServiceLocator.get(ServiceId.PROCESS) as ProcessService
  }
}
