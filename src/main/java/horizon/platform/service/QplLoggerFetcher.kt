/*
 * Fetches the QplLogger from ServiceLocator on every call, and the cast fails if another type is
 * registered.
 */
package horizon.platform.service

import app.appmanager.convert.QplLogger
import app.appmanager.convert.ServiceId
import app.appmanager.convert.ServiceLocator

internal object QplLoggerFetcher : Function0<QplLogger> {
  override fun invoke(): QplLogger {
    return ServiceLocator.get(ServiceId.QPL_LOGGER) as QplLogger
  }
}
