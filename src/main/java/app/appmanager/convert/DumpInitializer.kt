/*
 * Keeps the application context and one open helper per database name; helper returns the cached
 * helper or creates one with that context.
 */
package app.appmanager.convert

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper

/** Gives the event log database its context; both services call initialize in onCreate. */
object DumpInitializer {
  @Volatile
  var context: Context? = null
    private set

  private val helpers = HashMap<String, SQLiteOpenHelper>()

  /** A new application context closes the helpers opened in the old one. */
  @JvmStatic
  fun initialize(context: Context) {
    // Falls back to the given context when applicationContext is null.
    val appContext = context.applicationContext ?: context
    synchronized(helpers) {
      // This is an identity check, so a repeated initialize with the same context keeps the open
      // helpers and both services can call it.
      if (appContext !== this.context) {
        helpers.values.forEach { it.close() }
        helpers.clear()
        this.context = appContext
      }
    }
  }

  internal fun helper(name: String, create: (Context) -> SQLiteOpenHelper): SQLiteOpenHelper =
    synchronized(helpers) {
      // Throws IllegalStateException before initialize has run; EventLogger checks the context
      // first so that it never reaches this.
      helpers.getOrPut(name) { create(checkNotNull(context) { "DumpInitializer.initialize was not called" }) }
    }
}
