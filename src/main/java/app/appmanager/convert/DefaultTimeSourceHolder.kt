package app.appmanager.convert

/**
 * A holder for the global default [Logger] to use.
 */
abstract class DefaultTimeSourceHolder private constructor() {
    companion object {
        /**
         * A mutable global; replacing it changes the default for every later reader.
         */
        var timeSource: Logger

        init {
            timeSource = LogcatLogger.INSTANCE
        }
    }
}
