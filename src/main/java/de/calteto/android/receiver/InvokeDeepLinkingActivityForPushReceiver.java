package de.calteto.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import de.calteto.android.activity.DeepLinkingGateTransparentActivity;

import timber.log.Timber;

/**
 * Receiver class that captures and processes push messages with deep linking paths and redirects back to app, via a particular deep linking activity,
 * which is responsible for the navigation of the app to the desired pages
 */
public class InvokeDeepLinkingActivityForPushReceiver extends BroadcastReceiver {

    public static final String TAG = InvokeDeepLinkingActivityForPushReceiver.class.getSimpleName();


    @Override
    public void onReceive(final Context context, final Intent intent) {

        Timber.tag(TAG).d("onReceive() called with: context = [" + context + "], intent = [" + intent + "]");

        Intent intentDeep = new Intent(context, DeepLinkingGateTransparentActivity.class);
        // The incoming action string becomes the deep link URI, so the push must carry its path in
        // the action.
        intentDeep.setData(Uri.parse(intent.getAction()));
        // Extras are copied so the gate activity sees the push payload alongside the path.
        intentDeep.putExtras(intent);
        intentDeep.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentDeep);
    }
}
