package com.google.android.wearable.input;

import android.content.Context;
import android.view.MotionEvent;

/**
 * A collection of static helper methods for events from a rotary encoder input device.
 */
public class RotaryEncoderHelper {

    /**
     * Every member of this class throws RuntimeException when run. It only lets callers compile
     * against the API, so running it with no other implementation loaded fails.
     */
    public RotaryEncoderHelper() { throw new RuntimeException("Stub!"); }

    /** Returns true if the event is from a rotary encoder input device. */
    public static boolean isFromRotaryEncoder(MotionEvent ev) { throw new RuntimeException("Stub!"); }

    /** Gets the rotary axis value of the event. */
    public static float getRotaryAxisValue(MotionEvent ev) { throw new RuntimeException("Stub!"); }

    /**
     * Returns the scaled scroll factor to use for scroll events from rotary encoder devices.
     *
     * @param context context to resolve the velocity multiplier from
     * @return the scaled scroll factor to use for scroll events from rotary encoder devices
     */
    public static float getScaledScrollFactor(Context context) { throw new RuntimeException("Stub!"); }
}
