/*
 * Gson model for one station entry inside a ConfigurableStationSection, holding its sort position
 * and the station subdomain from JSON; toString prints both for logging.
 */
package de.calteto.android.api.model;

import com.google.gson.annotations.SerializedName;

public class StationItem {
    @SerializedName("position")
    int position;

    @SerializedName("subdomain")
    String subdomain;

    public int getPosition() {
        return position;
    }

    public String getSubdomain() {
        return subdomain;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("StationItem{");
        sb.append("position=").append(position);
        sb.append(", subdomain='").append(subdomain).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
