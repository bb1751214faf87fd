/*
 * Value object with two public final fields, an immediate flag and a free-form source string;
 * toString renders both as tab-separated label:value pairs.
 */
package de.calteto.player.error;

public class ClearErrorEvent {

    public final boolean mImmediate;
    public final String mSource;

    public ClearErrorEvent(boolean immediate, String source) {
        mImmediate = immediate;
        mSource = source;
    }

    public boolean isImmediate() {
        return mImmediate;
    }

    public String getSource() {
        return mSource;
    }

    @Override
    public String toString() {
        return String.format("ClearErrorEvent\t"
                        + "isImmediate:%s\t"
                        + "source:%s",
                mImmediate, mSource
        );
    }
}
