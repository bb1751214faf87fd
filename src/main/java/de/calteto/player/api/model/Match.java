/*
 * Gson model of one match in a Category: a String id, a stationType string and the full Station
 * object, exposed through plain getters; toString includes the station's own string form.
 */
package de.calteto.player.api.model;

import com.google.gson.annotations.SerializedName;

public class Match
{
    @SerializedName("id")
    public String id;

    @SerializedName("stationType")
    public String stationType;

    @SerializedName("station")
    public Station station;

    public String getId()
    {
        return id;
    }

    public String getStationType()
    {
        return stationType;
    }

    public Station getStation()
    {
        return station;
    }

    @Override
    public String toString()
    {
        return "Match{" +
            "id='" + id + '\'' +
            ", stationType='" + stationType + '\'' +
            ", station=" + station +
            '}';
    }
}
