/*
 * Predicate over serviceProviders map entries that picks the entries whose key equals the given
 * ServiceProviderKey.
 */
package horizon.platform.service

import horizon.platform.service.aidl.IHzPlatformServiceProvider

internal class ClearServiceProviderCacheFilter(private val key: HzPlatformService.ServiceProviderKey) :
  Function1<Map.Entry<HzPlatformService.ServiceProviderKey, IHzPlatformServiceProvider?>, Boolean> {
  override fun invoke(entry: Map.Entry<HzPlatformService.ServiceProviderKey, IHzPlatformServiceProvider?>): Boolean {
    // This relies on ServiceProviderKey equality. The provider value, which may be null, is
    // ignored.
    return entry.key == this.key
  }
}
