/*
 * A fixed success status with code 0 and a null message.
 */
package common;

public class SuccessStatus extends ResponseStatus {
    public SuccessStatus() {
        super(0, null);
    }
}
