package de.calteto.player.error;

import com.google.gson.annotations.SerializedName;

/**
 * This class represents an error sent by the server
 */
public class ServerError extends Throwable {

    /**
     * Gson fills code from the JSON key errorCode and rawMsg from errorMessage. Renaming the
     * fields is fine, but changing these annotations breaks parsing.
     */
    @SerializedName("errorCode")
    public int code;
    @SerializedName("errorMessage")
    public String rawMsg;

    /**
     * rawMsg is not passed to Throwable, so getMessage() returns null. Use getRawMessage()
     * instead.
     */
    public ServerError(int code, String rawMsg) {
        this.code = code;
        this.rawMsg = rawMsg;
    }

    /**
     * @return the code of this error object
     */
    public int getCode() {
        return code;
    }


    /**
     * get the raw error message that is embedded in this object
     *
     * @return a raw error message
     */
    public String getRawMessage() {
        return rawMsg;
    }


    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(super.toString()).append(" code: ").append(code).append(" rawMsg: ").append(rawMsg);
        return stringBuilder.toString();
    }
}
