package dalmelio.supplement.hzplatformclientcore;

import horizon.platform.service.aidl.Status;

/**
 * Pairs a Status with optional data. The Status reference is kept as given, so later changes to
 * that object show through this Result.
 */
public class Result<T> {
    /* Properties -----------------------------------------------------------------------------------------------------*/
    public final Status status;
    public final T data;

    /* Constructors and Builder----------------------------------------------------------------------------------------*/
    /***
     * The parameter constructor.
     *
     * @param status    the Status of the call.
     */
    public Result(Status status) {
        this.status = status;
        // Status-only results always carry null data.
        this.data = null;
    }

    /***
     * The parameter constructor.
     *
     * @param status    the Status of the call.
     * @param data      the optional data of the call.
     */
    public Result(Status status, T data) {
        this.status = status;
        this.data = data;
    }

    /* Public Methods -------------------------------------------------------------------------------------------------*/
    /***
     * Get data of the request data.
     *
     * @return the data of the request.
     */
    public T getData() {
        return data;
    }

    /***
     * Get status of the call.
     *
     * @return the Status of the call.
     */
    public Status getStatus() {
        return status;
    }

    /***
     * Indicates if the call is an error.
     *
     * @return true if the call is an error.
     */
    public boolean isError() {
        // No constructor checks status, so a null status makes isError and isSuccess throw
        // NullPointerException.
        return status.code != 0;
    }

    /***
     * Indicates if the call is successful.
     *
     * @return true if the call is successful.
     */
    public boolean isSuccess() {
        return status.code == 0;
    }
}
