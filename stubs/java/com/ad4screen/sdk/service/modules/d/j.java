package com.ad4screen.sdk.service.modules.d;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Accengage SDK's notification click tracking. It sends nothing.
 */
public final class j {

    private j() {
    }

    public static void a(Context context, String notificationId) {
    }

    public static void a(Context context, String notificationId, f.a kind, Bundle extras) {
    }
}
