/*
 * log writes at error level with an optional throwable, and logMessage writes at info level,
 * falling back to TAG when tag is null. Both pass a named event to append, which inserts one row
 * and then trims the table to the newest MAX_EVENTS.
 */
package app.appmanager.convert

import android.content.ContentValues
import android.database.sqlite.SQLiteException
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes to logcat; a call that names an event also appends it to the event log that the dump
 * service reads, which keeps the newest MAX_EVENTS rows.
 */
object EventLogger {
  const val TABLE: String = "HorizonPlatformLogs"
  const val MAX_EVENTS: Int = 100
  private const val TAG = "EventLogger"

  @JvmStatic
  fun log(tag: String, message: String, throwable: Throwable?, event: String?) {
    Log.e(tag, message, throwable)
    if (event != null) {
      append(event, message)
    }
  }

  @JvmStatic
  @JvmOverloads
  fun logMessage(tag: String?, message: String, event: String? = null) {
    Log.i(tag ?: TAG, message)
    if (event != null) {
      append(event, message)
    }
  }

  private fun append(event: String, message: String) {
    // Before DumpInitializer.initialize has run, the event goes to logcat only, because opening
    // the database would throw without a context.
    if (DumpInitializer.context == null) {
      return
    }
    try {
      val db = DatabaseFactory(ServiceId.dumpId).get().writableDatabase
      val values = ContentValues()
      values.put("event_name", event)
      values.put("event_message", message)
      // A fixed locale keeps the timestamp format independent of the device's default locale.
      values.put("timestamp", SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date()))
      val id = db.insert(TABLE, null, values)
      // Under AUTOINCREMENT ids only grow, so a new id of 250 deletes ids up to 150 and keeps the
      // newest 100; a failed insert returns -1 and deletes nothing.
      db.delete(TABLE, "_id <= ?", arrayOf((id - MAX_EVENTS).toString()))
    } catch (e: SQLiteException) {
      // This writes to logcat directly rather than through append, so a failing database cannot
      // cause recursion.
      Log.e(TAG, "Could not write event $event", e)
    }
  }
}
