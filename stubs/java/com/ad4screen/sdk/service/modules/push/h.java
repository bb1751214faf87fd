package com.ad4screen.sdk.service.modules.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ad4screen.sdk.service.modules.push.a.f;

/**
 * Stand-in for the Accengage SDK's notification helpers used by NotificationActionsReceiver.
 */
public final class h {

    private h() {
    }

    /** The app's NotificationClientCreator; the app declares none. */
    public static NotificationClientCreator d(Context context) {
        return null;
    }

    /**
     * The intent that a clicked notification starts: the client's intent, else the
     * notification's URL, else the app's launch intent.
     */
    public static Intent a(Context context, f notification, Intent clientIntent) {
        Intent intent = clientIntent;
        if (intent == null && notification.F() != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notification.F()));
        }
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
