package com.ad4screen.sdk.service.modules.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

/**
 * Stand-in for the Accengage SDK's hook through which an app builds what a clicked notification
 * opens. Every method may return null to leave the choice to the SDK.
 */
public abstract class NotificationClientCreator {

    public TaskStackBuilder getTaskStackBuilder(Context context, Bundle customParams) {
        return null;
    }

    public TaskStackBuilder getTaskStackBuilderForButton(Context context, int button, Bundle customParams) {
        return null;
    }

    public Intent getMainIntent(Context context, Bundle customParams) {
        return null;
    }

    public Intent getIntentForButton(Context context, int button, Bundle customParams) {
        return null;
    }
}
