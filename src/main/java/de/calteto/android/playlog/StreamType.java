/*
 * Stream type copied from PlayLogState into each event. getValue returns the constant's name as a
 * string.
 */
package de.calteto.android.playlog;

public enum StreamType
{
    VBR("VBR"),
    CBR("CBR"),
    Unknown("Unknown");

    public final String mValue;

    StreamType(String value) { mValue = value; }

    public String getValue() { return mValue; }
}
