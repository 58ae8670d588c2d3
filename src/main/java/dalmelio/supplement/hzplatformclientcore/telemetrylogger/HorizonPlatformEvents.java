package dalmelio.supplement.hzplatformclientcore.telemetrylogger;

/***
 * a series of event Enums
 */
public enum HorizonPlatformEvents {
    /***
     * Indicates platform is not intialized Error
     */
    CORELIB_MAKE_REQUEST_NOT_INTIALIZED_ERROR,
    /***
     * Indicates a message is pushed
     */
    CORELIB_MAKE_REQUEST_MESSAGE_PUSHED,
    /***
     * Indicates a msg delivery is end in the life of a request
     */
    CORELIB_MAKE_REQUEST_END;

    /**
     * Returns the constant name, so renaming a constant changes the logged event type.
     */
    public String getEventType() {
        return name();
    }
}
