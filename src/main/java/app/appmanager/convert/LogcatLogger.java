/*
 * Logger that writes through Log.println and prefixes every tag with unknown:. Its threshold
 * starts at WARN, and isLoggable is true for priorities at or above it, so with WARN (5), ERROR
 * (6) passes and INFO (4) does not.
 */
package app.appmanager.convert;

import android.util.Log;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public final class LogcatLogger implements Logger {
    public static final LogcatLogger INSTANCE = new LogcatLogger();

    public int level;

    public LogcatLogger() {
        level = Log.WARN;
    }

    private void log(String tag, String message, Throwable tr, int priority) {
        // The Throwable variants always append a newline, then the stack trace, or nothing when
        // the throwable is null.
        Log.println(priority, "unknown:" + tag, message + '\n' + (tr == null ? "" : Log.getStackTraceString(tr)));
    }

    @Override
    public void error(String tag, String message) {
        Log.println(Log.ERROR, "unknown:" + tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable tr) {
        log(tag, message, tr, Log.ERROR);
    }

    @Override
    public boolean isLoggable(int loggingLevel) {
        return level <= loggingLevel;
    }

    @Override
    public void setLevel(int loggingLevel) {
        level = loggingLevel;
    }

    @Override
    public void warn(String tag, String message) {
        Log.println(Log.WARN, "unknown:" + tag, message);
    }

    @Override
    public void warn(String tag, String message, Throwable tr) {
        log(tag, message, tr, Log.WARN);
    }

    @Override
    public void logError(String tag, String message) {
        // logError behaves the same as error, at ERROR priority.
        Log.println(Log.ERROR, "unknown:" + tag, message);
    }

    @Override
    public void logError(String tag, String message, Throwable tr) {
        log(tag, message, tr, Log.ERROR);
    }
}
