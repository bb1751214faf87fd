/*
 * Unchecked exception that wraps a RetrofitError and tags it with one of the short codes below, so
 * callers can branch on the code instead of inspecting the wrapped error.
 */
package de.calteto.player.error;

import retrofit.RetrofitError;

public class CustomRetrofitError extends RuntimeException {

    public final static short ERROR_UNKNOWN = 1;
    public final static short ERROR_NO_NETWORK = 2;
    public final static short ERROR_NETWORK_SLOW = 3;
    public final static short ERROR_SERVER_DOWN = 4;
    public final static short ERROR_SERVER_DOWN_DEV_SIMULATION = 5;
    public final static short IGNORE = 10;

    public RetrofitError mError;
    /**
     * The constructor leaves this at ERROR_UNKNOWN, so any other code appears only after
     * setErrorCode is called.
     */
    public short mErrorCode = ERROR_UNKNOWN;

    public void setErrorCode(short code) {
        this.mErrorCode = code;
    }

    public short getErrorCode() {
        return this.mErrorCode;
    }

    public RetrofitError getRetrofitError() {
        return mError;
    }

    public CustomRetrofitError(RetrofitError error) {
        mError = error;
    }
}
