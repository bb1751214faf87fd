/*
 * Gson model for a language or locale description received as JSON: fourteen keys map onto public
 * fields, and each getter hands back its field unchanged. No field is checked or derived, and any
 * key missing from the JSON leaves its field null.
 */
package de.calteto.android.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Language {

    /**
     * Typed as List<Object>, so Gson fills the elements with its own generic values (strings,
     * doubles, maps) rather than a specific class, and callers must cast them.
     */
    @SerializedName("unicodeLocalKeys")
    public List<Object> unicodeLocalKeys;
    /**
     * The key ISO3Language becomes isoLanguage and getIsoLanguage; the 3 appears only in the JSON
     * key, which must stay exact.
     */
    @SerializedName("ISO3Language")
    public String isoLanguage;
    @SerializedName("country")
    public String country;
    @SerializedName("displayName")
    public String displayName;
    @SerializedName("displayVariant")
    public String displayVariant;
    @SerializedName("language")
    public String language;
    @SerializedName("displayLanguage")
    public String displayLanguage;
    @SerializedName("script")
    public String script;
    @SerializedName("unicodeLocaleAttributes")
    public List<Object> unicodeLocaleAttributes;
    @SerializedName("displayCountry")
    public String displayCountry;
    /**
     * Same pattern as ISO3Language: the key keeps the 3, while the field and getter drop it.
     */
    @SerializedName("ISO3Country")
    public String isoCountry;
    @SerializedName("variant")
    public String variant;
    @SerializedName("extensionKeys")
    public List<Object> extensionKeys;
    @SerializedName("displayScript")
    public String displayScript;

    public List<Object> getUnicodeLocalKeys() {
        return unicodeLocalKeys;
    }

    public String getIsoLanguage() {
        return isoLanguage;
    }

    public String getCountry() {
        return country;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayVariant() {
        return displayVariant;
    }

    public String getLanguage() {
        return language;
    }

    public String getDisplayLanguage() {
        return displayLanguage;
    }

    public String getScript() {
        return script;
    }

    public List<Object> getUnicodeLocaleAttributes() {
        return unicodeLocaleAttributes;
    }

    public String getDisplayCountry() {
        return displayCountry;
    }

    public String getIsoCountry() {
        return isoCountry;
    }

    public String getVariant() {
        return variant;
    }

    public List<Object> getExtensionKeys() {
        return extensionKeys;
    }

    public String getDisplayScript() {
        return displayScript;
    }
}
