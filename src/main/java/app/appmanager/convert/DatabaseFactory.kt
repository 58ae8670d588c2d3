/*
 * Supplies the SQLiteOpenHelper for a database name, cached per name in DumpInitializer, so every
 * get for the same name returns the same helper. The helper creates the table that EventLogger
 * writes to and reads its column names from, at schema version 1.
 */
package app.appmanager.convert

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The open helper of the named event log database, in the context that DumpInitializer gave. */
class DatabaseFactory(val name: String) : ValueSupplier<SQLiteOpenHelper> {
  override fun get(): SQLiteOpenHelper = DumpInitializer.helper(name) { LogDatabaseHelper(it, name) }

  private class LogDatabaseHelper(context: android.content.Context, name: String) :
    SQLiteOpenHelper(context, name, null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
      db.execSQL(
        "CREATE TABLE ${EventLogger.TABLE} (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
          "event_name TEXT, event_message TEXT, timestamp TEXT)"
      )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
  }
}
