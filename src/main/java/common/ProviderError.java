/*
 * Each constant fixes a status code and a default message; code is public, and the message is read
 * through defaultMessage().
 */
package common;

/** Errors common to every provider, each with its status code. */
public enum ProviderError {
    ProviderGraphAPIError(1005, "Graph API request failed");

    public final int code;
    private final String defaultMessage;

    ProviderError(int code, String defaultMessage) {
        this.code = code;
        this.defaultMessage = defaultMessage;
    }

    public String defaultMessage() {
        return defaultMessage;
    }
}
