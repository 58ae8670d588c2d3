/*
 * Fetches the token service from ServiceLocator on every call, and the cast fails if another type
 * is registered.
 */
package horizon.platform.service

import app.appmanager.convert.ServiceId
import app.appmanager.convert.ServiceLocator
import app.appmanager.convert.TokenService

internal object TokenServiceFetcher : Function0<TokenService> {
  override fun invoke(): TokenService {
    return ServiceLocator.get(ServiceId.TOKEN) as TokenService
  }
}
