/*
 * Keeps each push and the latest top-level values; a pushed nested map replaces the stored one
 * whole, where Tag Manager merges it.
 */
package com.google.android.gms.tagmanager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Google Tag Manager's data layer (see TagManager): it keeps what is pushed, in order, and the latest value of each key. */
public class DataLayer {

    public final List<Map<String, Object>> pushed = new ArrayList<>();

    public static Map<String, Object> mapOf(Object... keysAndValues) {
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("odd number of arguments");
        }
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return map;
    }

    private final Map<String, Object> mState = new HashMap<>();

    public synchronized void push(Map<String, Object> update) {
        pushed.add(new HashMap<>(update));
        mState.putAll(update);
    }

    public void push(String key, Object value) {
        push(mapOf(key, value));
    }

    public synchronized Object get(String key) {
        return mState.get(key);
    }

    public void pushEvent(String event, Map<String, Object> update) {
        Map<String, Object> withEvent = new HashMap<>(update);
        withEvent.put("event", event);
        push(withEvent);
    }
}
