/*
 * Gson model of a station's place in a list, given as a position number and the station's
 * subdomain; until Gson fills them, position is 0 and subdomain is null.
 */
package de.calteto.player.api.model;

import com.google.gson.annotations.SerializedName;

public class StationItem {

    @SerializedName("position")
    public int position;

    @SerializedName("subdomain")
    public String subdomain;

    public StationItem() {

    }

    public int getPosition() {
        return position;
    }

    public String getSubdomain() {
        return subdomain;
    }

    @Override
    public String toString() {
        return "StationItem{" +
                "position=" + position +
                ", subdomain='" + subdomain + '\'' +
                '}';
    }
}
