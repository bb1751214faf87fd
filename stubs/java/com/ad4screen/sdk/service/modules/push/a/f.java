package com.ad4screen.sdk.service.modules.push.a;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Accengage SDK's parsed push notification (push.a.f), built from the payload
 * of a clicked notification. Clicks are never tracked.
 */
public class f {

    /** The payload is not a notification. */
    public static class a extends Exception {
        public a(String msg) {
            super(msg);
        }
    }

    private final Bundle mPayload;

    public f(Context context, Bundle payload) throws a {
        if (payload == null) {
            throw new a("no payload");
        }
        mPayload = payload;
    }

    /** Id of the notification, or "id#button" when one of its buttons was clicked. */
    public String c() {
        return mPayload.getString("a4sid", "");
    }

    /** Whether a button of the notification was clicked. */
    public boolean b() {
        return c().contains("#");
    }

    /** The id under which the notification was posted. */
    public int d() {
        return mPayload.getInt("a4ssysid");
    }

    /** The URL the notification opens, or null for the app's start screen. */
    public String F() {
        return mPayload.getString("a4surl");
    }

    /** Whether clicks on this notification are tracked. */
    public boolean g() {
        return false;
    }

    /** Whether the click is tracked as an action. */
    public boolean G() {
        return false;
    }

    /** The notification's custom parameters. */
    public Bundle P() {
        return mPayload;
    }
}
