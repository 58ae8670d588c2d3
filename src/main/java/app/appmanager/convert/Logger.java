/*
 * Contract for the log sinks that LogFacade writes to, with levels given as android.util.Log
 * priorities.
 */
package app.appmanager.convert;

import android.util.Log;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public interface Logger {
    /**
     * Asks the current LogFacade.sink, not the receiver of any call, whether ERROR priority is
     * enabled.
     */
    static boolean isErrorEnabled() {
        return LogFacade.sink.isLoggable(Log.ERROR);
    }

    void error(String tag, String message);

    void error(String tag, String message, Throwable tr);

    boolean isLoggable(int level);

    void setLevel(int level);

    void warn(String tag, String message);

    void warn(String tag, String message, Throwable tr);

    void logError(String tag, String message);

    void logError(String tag, String message, Throwable tr);
}
