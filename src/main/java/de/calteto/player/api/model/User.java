/*
 * Gson model of a user account: id, names, email, picture, login and account type. It also holds
 * newsletter and data-protection consent flags and rta settings with a delay and a text.
 * toDisplayName builds the name to show from firstName and name, falling back to the login.
 */
package de.calteto.player.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class User {

    /**
     * Stays 0 when the JSON has no id, because Gson builds the object through the no-argument
     * constructor.
     */
    @SerializedName("id")
    public long id = 0;

    @SerializedName("firstName")
    public String firstName;

    @SerializedName("name")
    public String name;

    @SerializedName("newsletterAccept")
    public boolean newsletterAccept;

    @SerializedName("dataProtectionAccept")
    public boolean dataProtectionAccept;

    @SerializedName("email")
    public String email;

    @SerializedName("picture")
    public String picture;

    @SerializedName("userType")
    public UserType userType;

    @SerializedName("login")
    public String login;

    @SerializedName("rta")
    public boolean rta;

    @SerializedName("rtaDelay")
    public long rtaDelay;

    @SerializedName("rtaText")
    public String mRtaText;

    public User() {
    }


    public String getFirstName() {
        return firstName;
    }

    public String getName() {
        return name;
    }

    public boolean isNewsletterAccept() {
        return newsletterAccept;
    }

    public String getLogin() {
        return login;
    }

    public String getEmail() {
        return email;
    }

    public String getPicture() {
        return picture;
    }

    public UserType getUserType() {
        return userType;
    }

    public long getId() {
        return id;
    }

    public boolean isDataProtectionAccept() {
        return dataProtectionAccept;
    }

    public boolean isRta() {
        return rta;
    }

    public long getRtaDelay() {
        return rtaDelay;
    }

    @Override
    public String toString() {
        // Prints the identity fields but leaves out the consent flags and rta settings.
        return "RadioDeAccount: login=" + login + " id=" + id + " firstName=" + firstName + " name=" + name + " userType=" + userType + " email=" + email + " picture=" + picture;
    }

    /**
     * Uses the login only when both names are null or empty, and that login may itself be null.
     * Otherwise a missing part becomes an empty string and trim removes the leftover space, so
     * firstName Max with a null name gives Max.
     */
    public String toDisplayName() {
        if(TextUtils.isEmpty(firstName) && TextUtils.isEmpty(name)) {
            return login;
        }
        return String.format("%s %s", firstName == null ? "" : firstName, name == null ? "" : name).trim();
    }

    public String getRtaText() {
        return mRtaText;
    }
}
