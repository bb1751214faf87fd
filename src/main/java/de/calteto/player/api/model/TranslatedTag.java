/*
 * Gson model of a tag in two forms, localized for the user and in system English, read from the
 * keys localized and systemEnglish.
 */
package de.calteto.player.api.model;

import com.google.gson.annotations.SerializedName;

public class TranslatedTag {

    @SerializedName("localized")
    public String localized;

    @SerializedName("systemEnglish")
    public String systemEnglish;

    public TranslatedTag() {

    }

    public String getLocalized() {
        return localized;
    }

    public String getSystemEnglish() {
        return systemEnglish;
    }

    @Override
    public String toString() {
        // Prints both forms, each in single quotes.
        return "TranslatedTag{" +
                "localized='" + localized + '\'' +
                ", systemEnglish='" + systemEnglish + '\'' +
                '}';
    }
}
