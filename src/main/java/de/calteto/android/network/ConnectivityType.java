/*
 * Enumerates connection kinds, each carrying a display string returned by getValue().
 */
package de.calteto.android.network;

public enum ConnectivityType
{
    Wifi("WiFi"),
    Wwan("WWAN"),
    None("None");

    public final String mValue;

    ConnectivityType(final String value)
    {
        this.mValue = value;
    }

    public String getValue()
    {
        return mValue;
    }
}
