/*
 * Subclasses supply dumpLogs, and dumpState writes that text followed by a line separator.
 */
package app.appmanager.convert

import java.io.PrintWriter

/** A dump service whose on-demand dump is the text of dumpLogs(). */
abstract class DumpServiceBase : OnDemandDumpHelper() {
  abstract fun dumpLogs(): String

  override fun dumpState(writer: PrintWriter) {
    writer.println(dumpLogs())
  }
}
