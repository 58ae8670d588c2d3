/*
 * Maps a ServiceEntry to its serviceName, for use where a CharSequence selector is expected.
 */
package horizon.platform.service

import app.appmanager.convert.ServiceEntry

internal object ServiceNameSelector : Function1<ServiceEntry, CharSequence> {
  override fun invoke(entry: ServiceEntry): CharSequence {
    return entry.serviceName
  }
}
