/*
 * Unwraps the nested name object of HighlightMatch by reading its JSON value key.
 */
package de.calteto.player.api.model;

import com.google.gson.annotations.SerializedName;

public class HighlightsName
{
    @SerializedName("value")
    public String name;

    public String getName()
    {
        return name;
    }
}
