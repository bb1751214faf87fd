/*
 * Audio formats a stream can have, each with a display label and a short numeric code.
 */
package de.calteto.player.api.model;

public enum StreamContentFormat {

    UNKNOWN("Unknown"),
    MP3("MP3"),
    WMA("WMA"),
    AAC("AAC");

    /**
     * The codes do not follow declaration order: WMA is 2 and AAC is 3.
     */
    public static final short CODE_UNKNOWN = -1;
    public static final short CODE_MP3 = 1;
    public static final short CODE_AAC = 3;
    public static final short CODE_WMA = 2;

    public String mReadable;

    StreamContentFormat(final String readable) {
        mReadable = readable;
    }


    public String toReadable() {
        return mReadable;
    }

    /**
     * Maps each constant to its code, so WMA gives 2; the final return is reached only if a
     * constant is added without its own branch.
     */
    public short toCode() {
        if(this == UNKNOWN) {
            return CODE_UNKNOWN;
        }
        else if(this == MP3) {
            return CODE_MP3;
        }
        else if(this == AAC) {
            return CODE_AAC;
        }
        else if(this == WMA) {
            return CODE_WMA;
        }
        return CODE_UNKNOWN;
     }
}
