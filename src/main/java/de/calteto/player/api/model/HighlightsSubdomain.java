/*
 * Unwraps the nested subdomain object of HighlightMatch, whose text sits under the JSON value key.
 */
package de.calteto.player.api.model;

import com.google.gson.annotations.SerializedName;

public class HighlightsSubdomain
{
    @SerializedName("value")
    public String subdomain;

    public String getSubdomain()
    {
        return subdomain;
    }
}
