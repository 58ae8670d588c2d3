/*
 * An abstract holder of an immutable code and message; subclasses set both through the protected
 * constructor.
 */
package common;

/** Outcome of a provider response: code 0 is success, anything else an error. */
public abstract class ResponseStatus {
    public final int code;
    public final String message;

    protected ResponseStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
