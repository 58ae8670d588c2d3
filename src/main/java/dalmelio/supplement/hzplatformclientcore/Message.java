package dalmelio.supplement.hzplatformclientcore;

import common.ResultCode;
import horizon.platform.service.aidl.Status;

import dalmelio.annotation.SupplementApi;

/***
 * result message
 */
@SupplementApi
public class Message {
    /* Properties -----------------------------------------------------------------------------------------------------*/
    public long requestId;
    /**
     * Holds either a ResultCode ordinal or a Status code; 0 is the only value isSuccess accepts.
     */
    public int statusCode;
    public String statusMessage;
    public String data;
    /**
     * Constructors never set the cookie, so it stays 0 unless setCookie is called.
     */
    public int cookie = 0;

    /* Public Methods -------------------------------------------------------------------------------------------------*/
    /***
     * Sets status with a specifying ResultCode.
     *
     * @param value the ResultCode of the call.
     */
    public void setStatus(ResultCode value) {
        // Stores the enum ordinal, so reordering ResultCode constants changes the codes clients
        // receive. The message is cleared so a message from an earlier setStatus does not linger.
        this.statusCode = value.ordinal();
        this.statusMessage = null;
    }

    /***
     * Sets status with a specified ResultCode and error message.
     *
     * @param statusCode the ResultCode of the call.
     * @param msg the optional error message.
     */
    public void setStatus(ResultCode statusCode, String msg) {
        this.statusCode = statusCode.ordinal();
        this.statusMessage = msg;
    }

    /***
     * Sets status with a specified Status with ResultCode and error message.
     *
     * @param status the status of the call.
     */
    public void setStatus(Status status) {
        this.statusCode = status.code;
        this.statusMessage = status.message;
    }

    /***
     * Get status of the call
     *
     * @return the Status of the call.
     */
    public Status getStatus() {
        Status status = new Status();
        status.code = statusCode;
        // A null message is reported as an empty string, so callers of getStatus never see null;
        // the field itself keeps null.
        status.message = statusMessage == null ? "" : statusMessage;
        return status;
    }

    /***
     * Sets data of the request data.
     *
     * @param value the data of the request.
     */
    public void setData(String value) {
        this.data = value;
    }

    /***
     * Gets data of the request data.
     *
     * @return the data of the request.
     */
    public String getData() {
        return data;
    }

    /***
     * Set requestId of a request.
     *
     * @param requestId the requestId of the request from the response for.
     */
    public void setRequestID(long requestId) {
        this.requestId = requestId;
    }

    /***
     * Get requestId of a request.
     *
     * @return the requestId of the request from the response for.
     */
    public long getRequestId() {
        return requestId;
    }

    /***
     * Indicates if the call is successful.
     *
     * @return true if the call is successful.
     */
    public boolean isSuccess() {
        return statusCode == 0;
    }

    /***
     * Indicates if the call is error.
     *
     * @return true if the call is error.
     */
    public boolean isError() {
        // Exact complement of isSuccess: any nonzero code counts as an error.
        return statusCode != 0;
    }

    /***
     * Set cookie
     *
     * @param cookie the cookie
     */
    public void setCookie(int cookie) {
        this.cookie = cookie;
    }

    /***
     * Get cookie
     *
     * @return cookie
     */
    public int getCookie() {
        return cookie;
    }

    /***
     * The default constructor.
     */
    public Message() {
    }

    /***
     * The parameter constructor.
     *
     * @param requestId the requestId of the initial request.
     * @param status    the Status of the call.
     */
    public Message(long requestId, Status status) {
        // Data stays null.
        this(requestId, status, null);
    }

    /***
     * The parameter constructor.
     *
     * @param requestId the requestId of the initial request.
     * @param status    the Status of the call.
     * @param data      the optional response data of the call.
     */
    public Message(long requestId, Status status, String data) {
        this.requestId = requestId;
        // A null status throws NullPointerException here. The message is copied as is, with no
        // null-to-empty conversion until getStatus.
        this.statusCode = status.code;
        this.statusMessage = status.message;
        this.data = data;
    }
}
