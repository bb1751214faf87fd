/*
 * Gson model of the body emitted by RadioDeApi.pushGcmDeviceToken, binding each JSON key to the
 * public field of the same name. production is a boolean and every other field is a String. There
 * are no getters, so callers read the fields directly. A key absent from the response leaves its
 * String null and production false.
 */
package de.calteto.player.api.model;

import com.google.gson.annotations.SerializedName;

public class DevicePushTokenResponse
{
    @SerializedName("deviceToken")
    public String deviceToken;

    @SerializedName("deviceTokenHash")
    public String deviceTokenHash;

    @SerializedName("applicationIdentifier")
    public String applicationIdentifier;

    @SerializedName("pushService")
    public String pushService;

    @SerializedName("language")
    public String language;

    @SerializedName("languageCode")
    public String languageCode;

    @SerializedName("production")
    public boolean production;

    @Override
    public String toString()
    {
        return "DevicePushTokenResponse{" +
            "deviceToken='" + deviceToken + '\'' +
            ", deviceTokenHash='" + deviceTokenHash + '\'' +
            ", applicationIdentifier='" + applicationIdentifier + '\'' +
            ", pushService='" + pushService + '\'' +
            ", language='" + language + '\'' +
            ", languageCode='" + languageCode + '\'' +
            ", production=" + production +
            '}';
    }
}
