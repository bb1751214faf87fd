/*
 * How a stream is delivered. Each constant maps to the lowercase string the dispatcher sends.
 */
package de.calteto.android.playlog;

public enum StreamMethod
{
    Stream("stream"),
    Podcast("podcast");

    public final String mValue;

    StreamMethod(String value) { mValue = value; }

    public String getValue() { return mValue; }
}
