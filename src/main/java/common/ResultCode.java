/*
 * SUCCESS has ordinal 0, which matches the success code of ResponseStatus.
 */
package common;

/** A call's result; the ordinal is the status code, so SUCCESS must stay first. */
public enum ResultCode {
    SUCCESS,
    ERROR
}
