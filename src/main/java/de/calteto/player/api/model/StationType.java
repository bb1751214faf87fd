/*
 * Station kinds, read from the JSON values radio_station and podcast.
 */
package de.calteto.player.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public enum StationType {
    @SerializedName("radio_station")
    RADIO_STATION,

    @SerializedName("podcast")
    PODCAST;

    /**
     * Locale.US keeps the lowercasing stable, so RADIO_STATION gives radio_station.
     */
    public String getIdentifier() {
        return this.name().toLowerCase(Locale.US);
    }

}
