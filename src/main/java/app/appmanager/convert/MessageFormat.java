package app.appmanager.convert;

public final class MessageFormat {
    private MessageFormat() {
    }

    public static String joinWith(String first, String second, char separator) {
        return first + separator + second;
    }

    public static String format(String prefix, Throwable throwable) {
        return prefix + throwable;
    }
}
