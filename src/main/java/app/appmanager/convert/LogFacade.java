/*
 * Static entry point that forwards log calls to the shared, replaceable sink, checking the level
 * first so disabled messages cost little. The format variants build their string only after that
 * check. The static block sets the default sink's threshold to WARN and copies the sink into
 * LoggerHolder.logger once, so a later assignment to sink does not reach that holder.
 */
package app.appmanager.convert;

import android.annotation.SuppressLint;
import android.util.Log;

import com.facebook.common.stringformat.StringFormatUtil;
import com.facebook.debug.log.BLogLevelCallback;
import com.facebook.infer.annotation.NullsafeStrict;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

@SuppressLint({
  "StringFormatUse",
  "BadMethodUse-android.util.Log.v",
  "BadMethodUse-android.util.Log.d",
  "BadMethodUse-android.util.Log.i",
  "BadMethodUse-android.util.Log.w",
  "BadMethodUse-android.util.Log.e"
})
@NullsafeStrict
public abstract class LogFacade {
  public static volatile Logger sink = StandardLogger.INSTANCE;
  public static final List<BLogLevelCallback> callbacks = new ArrayList<>();
  static {
    sink.setLevel(Log.WARN);
    LoggerHolder.logger = sink;
  }

  // Uses the sink's logError with a fixed tag instead of error.
  public static void logFileParsingError(String message){
    if(Logger.isErrorEnabled())
      sink.logError("FileParsingUtils", message);
  }
  public static void error(String tag, @Nullable String message){
    if (Logger.isErrorEnabled()) {
      sink.error(tag, message);
    }
  }

  public static void warn(
      String tag, String message) {
    if (sink.isLoggable(Log.WARN)) {
      sink.warn(tag, message);
    }
  }

  public static void error(
      String tag, @Nullable String message, @Nullable Throwable t) {
    if (Logger.isErrorEnabled()) {
      sink.error(tag, message, t);
    }
  }

  public static void errorFormat(
      String tag, String format, final Object... args) {
    if (Logger.isErrorEnabled()) {
      // Formatting happens inside the check, so no string is built when errors are disabled; error
      // then checks the level a second time.
      error(tag, StringFormatUtil.formatStrLocaleSafe(format, args));
    }
  }

  public static void warnFormat(
      String tag, String format, final Object... args) {
    if (sink.isLoggable(Log.WARN)) {
      warn(tag, StringFormatUtil.formatStrLocaleSafe(format, args));
    }
  }

  public static void errorWithCause(
      final @Nullable String tag, final @Nullable Throwable cause, final @Nullable String message) {
    if (Logger.isErrorEnabled()) {
      // The cause comes before the message in this signature but is passed last to the sink.
      sink.error(tag, message, cause);
    }
  }
}
