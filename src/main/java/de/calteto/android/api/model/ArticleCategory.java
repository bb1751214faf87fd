/*
 * Deprecated Gson model for an article category: each JSON key fills the public field of that
 * name, and the getters only return those fields.
 */
package de.calteto.android.api.model;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class ArticleCategory {

    @SerializedName("urlAlias")
    public String urlAlias;
    @SerializedName("name")
    public String name;
    /**
     * Stays 0 when the JSON has no id key.
     */
    @SerializedName("id")
    public long id;
    @SerializedName("shortName")
    public String shortName;

    public String getUrlAlias() {
        return urlAlias;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }
}
