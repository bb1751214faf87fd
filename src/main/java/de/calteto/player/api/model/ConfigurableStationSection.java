/*
 * Gson model of a station section: a numeric position, a title read from the JSON name key into
 * sectionTitle, and its StationItem entries. The getters return the parsed values unchanged, and
 * toString prints all three fields.
 */
package de.calteto.player.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigurableStationSection
{
    @SerializedName("position")
    public int position;

    @SerializedName("name")
    public String sectionTitle;

    @SerializedName("stations")
    public List<StationItem> stations;

    public int getPosition()
    {
        return position;
    }

    public String getSectionTitle()
    {
        return sectionTitle;
    }

    public List<StationItem> getStations()
    {
        return stations;
    }

    @Override
    public String toString()
    {
        return "ConfigurableStationSection{" +
            "position=" + position +
            ", sectionTitle='" + sectionTitle + '\'' +
            ", stations=" + stations +
            '}';
    }
}
