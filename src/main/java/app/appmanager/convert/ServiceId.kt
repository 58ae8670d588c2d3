/*
 * Integer keys for ServiceLocator.get, and the file name of the event log database.
 */
package app.appmanager.convert

/** Ids of the services that ServiceLocator hands out, and the name of the log database. */
object ServiceId {
  const val QPL_LOGGER: Int = 1
  const val PROCESS: Int = 2
  const val TOKEN: Int = 3
  const val ENTITLEMENT: Int = 4

  /** The database that EventLogger writes events to and the dump service reads. */
  const val dumpId: String = "horizon_platform_logs.db"
}
