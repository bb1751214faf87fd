package com.google.android.wearable.input;

import android.content.Context;
import android.os.Bundle;

/**
 * Data collected from a wearable input device.
 */
public final class WearableInputDevice {
    /** Key of the x coordinate in the button info bundle. */
    public static final String X_KEY = "x_key";
    /** Key of the y coordinate in the button info bundle. */
    public static final String Y_KEY = "y_key";

    /**
     * Like every method here, this throws RuntimeException when run. Button bundles from
     * getButtonInfo are read with X_KEY and Y_KEY.
     */
    public WearableInputDevice() { throw new RuntimeException("Stub!"); }

    /**
     * Returns a bundle with information about the physical button.
     *
     * @param keyCode Keycode with which to identify the specific button.
     * @return the bundle with the button information.
     */
    public static final Bundle getButtonInfo(Context context, int keyCode) { throw new RuntimeException("Stub!"); }

    /**
     * Returns an array of the KeyCodes of all available physical buttons on the device.
     */
    public static final int[] getAvailableButtonKeyCodes(Context context) { throw new RuntimeException("Stub!"); }
}
