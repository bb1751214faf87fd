package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Fabric's kit registry (io.fabric.sdk.android.Fabric). It only keeps the kits it is
 * given; the first kit of a class is the one in use.
 */
public class Fabric {

    private static final List<Object> sKits = new ArrayList<>();

    public static synchronized void with(Context context, Object... kits) {
        for (Object kit : kits) {
            sKits.add(kit);
        }
    }

    public static synchronized <T> T getKit(Class<T> kitClass) {
        for (Object kit : sKits) {
            if (kitClass.isInstance(kit)) {
                return kitClass.cast(kit);
            }
        }
        return null;
    }
}
