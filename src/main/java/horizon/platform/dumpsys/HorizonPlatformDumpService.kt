/*
 * Builds a text dump for the service: onCreate runs the dump initializer with the application,
 * then dumpLogs joins the output of every registered section and appends every row of the event
 * table. Database and cursor-index errors are logged and written into the dump instead of being
 * thrown, and the cursor is closed in every outcome.
 */
package horizon.platform.dumpsys

import android.database.Cursor
import android.database.CursorIndexOutOfBoundsException
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import app.appmanager.convert.DatabaseFactory
import app.appmanager.convert.DatabaseHolder
import app.appmanager.convert.DumpInitializer
import app.appmanager.convert.DumpSections
import app.appmanager.convert.DumpServiceBase
import app.appmanager.convert.EventLogger
import app.appmanager.convert.ServiceId

class HorizonPlatformDumpService : DumpServiceBase() {
  /**
   * Holder over a factory keyed by the dump service id; dumpLogs asks that factory for the helper
   * on each call.
   */
  private val logDatabase: DatabaseHolder<SQLiteOpenHelper> =
      DatabaseHolder(DatabaseFactory(ServiceId.dumpId))

  override fun onCreate() {
    super.onCreate()
    DumpInitializer.initialize(application)
  }

  override fun dumpLogs(): String {
    val sb = StringBuilder()
    // Each section is invoked at dump time and its map key is ignored, so every section adds its
    // own output followed by a newline.
    for ((_, section) in DumpSections.sections) {
      sb.append(section.invoke() + '\n')
    }

    var cursor: Cursor? = null
    try {
      // Queries the whole table with no selection or ordering, so rows come back in the database's
      // default order.
      cursor =
          logDatabase.factory
              .get()
              .writableDatabase
              .query(EventLogger.TABLE, null, null, null, null, null, null)!!
      val count = cursor.count.toLong()
      if (count != 0L) {
        // Moves to the first row so its _id can be read; the do-while below starts from this row.
        cursor.moveToFirst()
        sb.append("Events count: ")
        sb.append(count)
        // Row ids start at 1, so the first remaining id tells how many older rows were dropped
        val droppedEvents = cursor.getLong(cursor.getColumnIndexOrThrow("_id")) - 1L
        if (droppedEvents > 0L) {
          sb.append("\nDropped count: ")
          sb.append(droppedEvents)
        }
        sb.append('\n')
        val eventNameCol = cursor.getColumnIndexOrThrow("event_name")
        val eventMessageCol = cursor.getColumnIndexOrThrow("event_message")
        val timestampCol = cursor.getColumnIndexOrThrow("timestamp")
        // A do-while fits because the cursor already sits on a row; moveToNext returns false after
        // the last one.
        do {
          sb.append(cursor.getString(timestampCol))
          sb.append(" - ")
          sb.append(cursor.getString(eventNameCol))
          sb.append("\n")
          val eventMessage = cursor.getString(eventMessageCol)
          // A null message writes only the timestamp and name line, with no blank line for it.
          if (eventMessage != null) {
            sb.append(eventMessage)
            sb.append("\n")
          }
        } while (cursor.moveToNext())
      }
      // With zero rows, the count line is skipped and only this notice follows the section output.
      if (count == 0L) {
        sb.append("\nNo events found in database")
      }
    } catch (e: SQLiteException) {
      Log.e("HorizonPlatformDumpService", "Error retrieving logs from database", e)
      sb.append("\nError retrieving logs from database")
    } catch (e: CursorIndexOutOfBoundsException) {
      Log.e(
          "HorizonPlatformDumpService",
          "Error retrieving logs from database due to cursor index out of bounds.",
          e,
      )
      sb.append("\nError retrieving logs from database due to cursor index out of bounds.")
    } finally {
      // Closing in finally releases the cursor after success and after either caught error.
      cursor?.close()
    }
    return sb.toString()
  }
}
