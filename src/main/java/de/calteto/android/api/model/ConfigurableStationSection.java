/*
 * Gson model for one configurable list of stations. The JSON fields "position", "name" and
 * "stations" fill the fields below, and the getters only read them back.
 */
package de.calteto.android.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigurableStationSection {
    @SerializedName("position")
    int position;

    /**
     * The JSON key is "name", not the field name, so the field can be renamed but the annotation
     * value must keep matching the payload.
     */
    @SerializedName("name")
    String sectionTitle;

    @SerializedName("stations")
    List<StationItem> stations;

    public int getPosition() {
        return position;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public List<StationItem> getStations() {
        return stations;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ConfigurableStationSection{");
        sb.append("position=").append(position);
        sb.append(", sectionTitle='").append(sectionTitle).append('\'');
        sb.append(", stations=").append(stations);
        sb.append('}');
        return sb.toString();
    }
}
