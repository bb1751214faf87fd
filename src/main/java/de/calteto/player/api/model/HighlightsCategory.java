/*
 * Gson model of one category in the highlights response. It pairs a systemName with a name, a
 * numberMatches count taken as sent rather than computed, and its HighlightMatch list.
 */
package de.calteto.player.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HighlightsCategory
{
    @SerializedName("matches")
    public List<HighlightMatch> matches;

    @SerializedName("systemName")
    public String systemName;

    @SerializedName("name")
    public String name;

    @SerializedName("numberMatches")
    public int numberMatches;

    public String getSystemName()
    {
        return systemName;
    }

    public String getName()
    {
        return name;
    }

    public int getNumberMatches()
    {
        return numberMatches;
    }

    public List<HighlightMatch> getMatches()
    {
        return matches;
    }
}
