/*
 * Throwable carrying a server error code and a raw message, whose fields Gson fills from the JSON
 * keys errorCode and errorMessage; makeAccountError maps the code to a user message.
 */
package de.calteto.android.error;

import com.google.gson.annotations.SerializedName;

public class ServerError extends Throwable {

    @SerializedName("errorCode")
    int code;

    @SerializedName("errorMessage")
    String rawMsg;

    public ServerError(int code, String rawMsg) {
        this.code = code;
        this.rawMsg = rawMsg;
    }

    public int getCode() {
        return code;
    }

    public String getRawMessage() {
        return rawMsg;
    }

    @Override
    public String toString() {
        return super.toString() + " code: " + code + " rawMsg: " + rawMsg;
    }
}
