/*
 * Generic status reply from the API, filled by Gson: a success flag plus an error message and a
 * numeric error code.
 */
package de.calteto.player.api.model;

import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("success")
    public boolean success;

    @SerializedName("errorMessage")
    public String errorMessage;

    @SerializedName("errorCode")
    public int errorCode;

    public Result() {
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        // Tab-separated dump of all three fields for logging; a null message prints as null.
        return String.format("success: %s\terrorMessage:%s\terrorCode:%s", success, errorMessage, errorCode);
    }
}
