/*
 * Gson model of one highlighted station: a numeric id, a raw lastModified string, and a name and
 * subdomain that arrive as nested objects holding a value key. getStationName and getSubDomain
 * unwrap those objects, so each needs its nested object present. toString prints the wrapper
 * objects themselves, which define no toString of their own.
 */
package de.calteto.player.api.model;

import com.google.gson.annotations.SerializedName;

public class HighlightMatch
{
    @SerializedName("id")
    public long stationId;

    @SerializedName("lastModified")
    public String lastModified;

    @SerializedName("name")
    public HighlightsName stationName;

    @SerializedName("subdomain")
    public HighlightsSubdomain subDomain;

    public long getStationId()
    {
        return stationId;
    }

    public String getLastModified()
    {
        return lastModified;
    }

    public String getStationName()
    {
        return stationName.getName();
    }

    public String getSubDomain()
    {
        return subDomain.getSubdomain();
    }

    @Override
    public String toString()
    {
        return "HighlightMatch{" +
            "stationId=" + stationId +
            ", lastModified='" + lastModified + '\'' +
            ", stationName='" + stationName + '\'' +
            ", subDomain='" + subDomain + '\'' +
            '}';
    }
}
