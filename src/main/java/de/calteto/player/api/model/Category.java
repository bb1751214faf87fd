/*
 * Gson model of a named result category: its list of matches, its name, and a numberMatches count
 * read from the response rather than counted from the list. toString prints only the matches and
 * needs that list non-null.
 */
package de.calteto.player.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category
{
    @SerializedName ("matches")
    public List<Match> matches;

    @SerializedName ("name")
    public String name;

    @SerializedName ("numberMatches")
    public int numberMatches;

    public List<Match> getMatches()
    {
        return matches;
    }

    public String getName()
    {
        return name;
    }

    public int getNumberMatches()
    {
        return numberMatches;
    }

    @Override
    public String toString()
    {
        return matches.toString();
    }
}
