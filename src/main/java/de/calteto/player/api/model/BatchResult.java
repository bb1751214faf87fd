/*
 * Gson model that reads the JSON body array into a list of Station objects, which getStations
 * returns unchanged.
 */
package de.calteto.player.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BatchResult
{
    @SerializedName("body")
    public List<Station> stations;

    public List<Station> getStations()
    {
        return stations;
    }

    @Override
    public String toString()
    {
        return "BatchResult{" +
            "stations=" + stations +
            '}';
    }
}
