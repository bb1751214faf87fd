/*
 * Gson model of a server status reply: errorCode, status and success are filled from the JSON keys
 * of the same names and read through plain getters, and toString joins all three into one line.
 */
package de.calteto.android.api;

import com.google.gson.annotations.SerializedName;

/**
 * A http response delivered from the server.
 */
public class Response {

    @SerializedName("errorCode") public int errorCode;
    @SerializedName("status") public String status;
    @SerializedName("success") public boolean success;

    public int getErrorCode() {
        return errorCode;
    }

    public String getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "Response: errorCode=" + errorCode + " status=" + status + " success=" + success;
    }
}
