/*
 * Defines custom tracking events. Each one pairs a fixed integer code with a category from
 * AccengageEventType, and a static table turns a code back into its constant.
 */
package de.calteto.player.push;

import android.util.SparseArray;

public enum AccengageEvent {

    CUSTOM_EVENT_CODE_LISTEN_TO_STATION(1001, AccengageEventType.LISTEN),
    CUSTOM_EVENT_CODE_ADD_TO_FAVORITE(1002, AccengageEventType.FAVOURITE),
    CUSTOM_EVENT_CODE_LISTEN_TO_PODCAST(1003, AccengageEventType.LISTEN),
    CUSTOM_EVENT_CODE_PRE_ROLL(1004, AccengageEventType.AD),
    CUSTOM_EVENT_CODE_STREAM_ERROR(1005, AccengageEventType.ERROR),
    CUSTOM_EVENT_CODE_APP_CRASH(1006, AccengageEventType.ERROR),
    CUSTOM_EVENT_CODE_STREAM_INTERRUPT(1007, AccengageEventType.ERROR);

    // Maps event codes to their events
    public final static SparseArray<AccengageEvent> lookup = new SparseArray<>();

    static {
        // Fills the lookup once, at class load. Codes must stay unique, because a repeated code
        // would overwrite the earlier constant. For example, lookup.get(1005) gives
        // CUSTOM_EVENT_CODE_STREAM_ERROR, and an unknown code gives null.
        AccengageEvent[] events = values();
        for (AccengageEvent eventCode : events) {
            lookup.put(eventCode.getCode(), eventCode);
        }
    }

    public final int mCode;
    public final AccengageEventType mType;

    AccengageEvent(int code, AccengageEventType type) {
        mCode = code;
        mType = type;
    }

    public int getCode() {
        return mCode;
    }

    public AccengageEventType getType() {
        return mType;
    }

    @Override
    public String toString() {
        return "AccengageEvent{" +
                "name=" + name() +
                "mCode=" + mCode +
                '}';
    }
}
