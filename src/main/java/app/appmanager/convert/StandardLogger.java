/*
 * Logger that passes tags and messages unchanged to Log.e and Log.w. Neither constructor sets
 * level, so it starts at 0 and isLoggable is true for every standard priority until setLevel runs.
 * LogFacade's static block sets WARN on INSTANCE.
 */
package app.appmanager.convert;

import android.util.Log;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public final class StandardLogger implements Logger {
    public static final StandardLogger INSTANCE = new StandardLogger(0);


    public int level;

    public StandardLogger() {
    }

    public StandardLogger(int ignored) {
    }

    @Override
    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable tr) {
        Log.e(tag, message, tr);
    }

    @Override
    public boolean isLoggable(int level) {
        // For example, after setLevel(Log.ERROR), isLoggable(Log.WARN) checks 6 <= 5 and returns
        // false.
        return this.level <= level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void warn(String tag, String message) {
        Log.w(tag, message);
    }

    @Override
    public void warn(String tag, String message, Throwable tr) {
        Log.w(tag, message, tr);
    }

    @Override
    public void logError(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void logError(String tag, String message, Throwable tr) {
        Log.e(tag, message, tr);
    }
}
