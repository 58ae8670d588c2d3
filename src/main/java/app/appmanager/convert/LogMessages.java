package app.appmanager.convert;

import javax.annotation.Nullable;

public final class LogMessages {
    private LogMessages() {
    }

    public static String compose(String description, @Nullable String message) {
        return description + ' ' + message;
    }
}
