package dalmelio.supplement.hzplatformclientcore.telemetrylogger;

/***
 * Data of a log event
 */
public class LogEventData {
    /**
     * requestId and duration are boxed and may be null, for example from the deprecated
     * constructor or from a Builder where they were never set. statusCode is a primitive and
     * defaults to 0.
     */
    public final Long requestId;
    public final int statusCode;
    public final String statusMessage; // may be null
    public final String responseData; // may be null
    public final Long duration;
    public final String packageName;
    public final String appId;
    public final String correlationId; // may be null

    public LogEventData(Long requestId, int statusCode, String statusMessage, String responseData, Long duration, String packageName, String appId, String correlationId) {
        this.requestId = requestId;
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.responseData = responseData;
        this.duration = duration;
        this.packageName = packageName;
        this.appId = appId;
        this.correlationId = correlationId;
    }

    /**
     * Overload for events without a correlation id; it stays null.
     */
    public LogEventData(Long requestId, int statusCode, String statusMessage, String responseData, Long duration, String packageName, String appId) {
        this(requestId, statusCode, statusMessage, responseData, duration, packageName, appId, null);
    }

    @Deprecated
    public LogEventData() {
        // Leaves every field null except statusCode, which is 0.
        this(null, 0, null, null, null, null, null, null);
    }

    /***
     * get app Id
     *
     * @return App id
     */
    public String getAppId() {
        return appId;
    }

    /***
     * get correlation Id
     *
     * @return correlation Id
     */
    public String getCorrelationId() {
        return correlationId;
    }

    /***
     * get duration
     *
     * @return duration
     */
    public Long getDuration() {
        return duration;
    }

    /***
     * get package name
     *
     * @return package name
     */
    public String getPackageName() {
        return packageName;
    }

    /***
     * get request id
     *
     * @return request id
     */
    public Long getRequestId() {
        return requestId;
    }

    /***
     * get response data
     *
     * @return response data
     */
    public String getResponseData() {
        return responseData;
    }

    /***
     * get status code
     *
     * @return status code
     */
    public int getStatusCode() {
        return statusCode;
    }

    /***
     * get status message
     *
     * @return status message
     */
    public String getStatusMessage() {
        return statusMessage;
    }

    /***
     * Builder pattern, set all the value for construct
     */
    public static class Builder {

        /**
         * Builder fields are public and can be set directly. build copies their current values, so
         * one builder can produce several instances, and later setter calls do not affect
         * instances already built.
         */
        public String packageName;
        public String appId;
        public String correlationId;
        public Long requestId;
        /**
         * If never set, the code is 0, which Message and Result treat as success.
         */
        public int statusCode;
        public String statusMessage;
        public String responseData;
        public Long duration;

        /***
         * Sets the app id.
         *
         * @param appId the app id
         * @return this
         */
        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /***
         * Sets the correlation id.
         *
         * @param correlationId the correlation id
         * @return this
         */
        public Builder setCorrelationId(String correlationId) {
            this.correlationId = correlationId;
            return this;
        }

        /***
         * Sets the duration.
         *
         * @param duration the duration
         * @return this
         */
        public Builder setDuration(Long duration) {
            this.duration = duration;
            return this;
        }

        /***
         * Sets the package name.
         *
         * @param packageName the package name
         * @return this
         */
        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        /***
         * Sets the request id.
         *
         * @param requestId the request id
         * @return this
         */
        public Builder setRequestId(Long requestId) {
            this.requestId = requestId;
            return this;
        }

        /***
         * Sets the response data.
         *
         * @param responseData the response data
         * @return this
         */
        public Builder setResponseData(String responseData) {
            this.responseData = responseData;
            return this;
        }

        /***
         * Sets the status code.
         *
         * @param statusCode the status code
         * @return this
         */
        public Builder setStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        /***
         * Sets the status message.
         *
         * @param statusMessage the status message
         * @return this
         */
        public Builder setStatusMessage(String statusMessage) {
            this.statusMessage = statusMessage;
            return this;
        }

        /***
         * Construct
         *
         * @return new LogEventData
         */
        public LogEventData build() {
            // Argument order must match the eight-argument constructor. Several neighbouring
            // parameters are Strings, so swapping two of them would still compile.
            return new LogEventData(requestId, statusCode, statusMessage, responseData,
                    duration, packageName, appId, correlationId);
        }
    }

    /***
     * Create a instance
     *
     * @return instance
     */
    public static Builder builder() {
        return new Builder();
    }
}
