/*
 * Caches one instance per id in a map that also serves as the lock, and creates instances inside
 * that lock, so two threads never build two instances for the same id.
 */
package app.appmanager.convert

import common.FactoryContext
import horizon.platform.service.GeneratedHzPlatformServiceModule

/** One instance per service id, made by the generated module's factory methods on first use. */
object ServiceLocator {
  private val instances = HashMap<Int, Any>()

  /** Null for an id that no factory method makes. */
  @JvmStatic
  fun get(id: Int): Any? =
    synchronized(instances) {
      // A null from create is not stored, so an unknown id goes back to create on every call.
      instances[id] ?: create(id)?.also { instances[id] = it }
    }

  private fun create(id: Int): Any? =
    when (id) {
      // Only these two ids have factory methods; TOKEN, ENTITLEMENT and any other id fall to else
      // and give null.
      ServiceId.QPL_LOGGER ->
        GeneratedHzPlatformServiceModule
          ._UL__ULSEP_horizon_platform_logging_HzPlatformServiceQplLogger_ULSEP_FACTORY_METHOD(id, FactoryContext(), this)
      ServiceId.PROCESS ->
        GeneratedHzPlatformServiceModule
          ._UL__ULSEP_horizon_platform_utils_IProcessProvider_ULSEP_FACTORY_METHOD(id, FactoryContext(), this)
      else -> null
    }
}
