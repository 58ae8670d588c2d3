/*
 * The companion's logger starts as LogcatLogger.INSTANCE, and the private constructor of this
 * abstract class leaves it with no instances.
 */
package app.appmanager.convert

/**
 * A holder for the global default [Logger] to use.
 */
abstract class DefaultLoggerHolder private constructor() {
    companion object {
        /**
         * A mutable global; replacing it changes the default for every later reader.
         */
        var logger: Logger

        init {
            logger = LogcatLogger.INSTANCE
        }
    }
}
