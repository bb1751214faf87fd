/*
 * Holds one song's purchase details as parsed by Gson. There are up to three shop entries, read
 * from the JSON keys iTunes, Amazon and musicload. Each entry carries two icon URLs, a shop name
 * and a URL template.
 */
package de.calteto.player.api.model;

import com.google.gson.annotations.SerializedName;

public class PurchaseInfo {

    @SerializedName("iTunes")
    public PurchaseSongProviderInfo iTunes;

    @SerializedName("Amazon")
    public PurchaseSongProviderInfo amazon;

    @SerializedName("musicload")
    public PurchaseSongProviderInfo musicLoad;

    /**
     * Only the Amazon entry has a getter; the other two are read through their public fields, and
     * any entry stays null when the JSON omits its key.
     */
    public PurchaseSongProviderInfo getAmazon() {
        return amazon;
    }


    public class PurchaseSongProviderInfo {

        @SerializedName("icon1url")
        public String icon1Url;

        @SerializedName("icon2url")
        public String icon2Url;

        @SerializedName("shopName")
        public String shopName;

        @SerializedName("urlTemplate")
        public String urlTemplate;

        public String getUrlTemplate() {
            return urlTemplate;
        }
    }
}
