/*
 * Immutable bus event asking for a shown error to be cleared. It carries whether to clear
 * immediately and a source string, and ErrorNotifier posts it on the main thread.
 */
package de.calteto.android.error;

public class ClearErrorEvent {

    private final boolean mImmediate;

    private final String mSource;

    public ClearErrorEvent(boolean immediate, String source) {
        this.mImmediate = immediate;
        this.mSource = source;
    }

    public boolean isImmediate() {
        return mImmediate;
    }

    public String getSource() {
        return mSource;
    }

    @Override
    public String toString() {
        return String.format("ClearErrorEvent\tisImmediate:%s\tsource:%s", mImmediate, mSource);
    }

}
