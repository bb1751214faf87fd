package unnamed;

import android.view.MotionEvent;

public final class TouchEventValidator {
    public static final TouchEventValidator INSTANCE = new TouchEventValidator();

    /**
     * 2139095040 is 0x7f800000. With the sign bit masked off, any smaller pattern is a finite
     * float.
     */
    public final boolean isValidPointer(MotionEvent motionEvent, int pointerIndex) {
        // Both raw coordinates have to be finite (neither infinite nor NaN)
        return (Float.floatToRawIntBits(motionEvent.getRawX(pointerIndex)) & 0x7fffffff) < 2139095040
                && (Float.floatToRawIntBits(motionEvent.getRawY(pointerIndex)) & 0x7fffffff) < 2139095040;
    }
}
