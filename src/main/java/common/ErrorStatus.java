/*
 * Adds an optional context map to an error; the constructor takes message, context, code, while
 * the base takes code, message.
 */
package common;

import java.util.Map;

import javax.annotation.Nullable;

public class ErrorStatus extends ResponseStatus {
    @Nullable
    public final Map<String, Object> context;

    public ErrorStatus(String message, @Nullable Map<String, Object> context, int code) {
        super(code, message);
        this.context = context;
    }
}
