package com.facebook.common.stringformat;

import java.util.Locale;

/**
 * Stand-in for the string format library (outside code that cannot be had here): formats with a
 * fixed locale, so the output does not depend on the device's language.
 */
public final class StringFormatUtil {
    private StringFormatUtil() {
    }

    public static String formatStrLocaleSafe(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
