/*
 * Top-level result of RadioDeApi.getHighightsStations, holding the list of categories; toString
 * delegates to that list, so the list must be non-null.
 */
package de.calteto.player.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HighlightsResult
{
    @SerializedName("categories")
    public List<HighlightsCategory> categories;

    public List<HighlightsCategory> getCategories()
    {
        return categories;
    }

    @Override
    public String toString()
    {
        return categories.toString();
    }
}
