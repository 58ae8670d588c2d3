/*
 * A concurrent map, so services can add or remove sections while a dump reads it.
 */
package app.appmanager.convert

import java.util.concurrent.ConcurrentHashMap

/** The named sections that the dump service writes before the event log. */
object DumpSections {
  @JvmField val sections: MutableMap<String, () -> String> = ConcurrentHashMap()
}
