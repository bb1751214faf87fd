/*
 * Registers one screen with the App Indexing API so it can be reached through an android-app URI.
 * The constructor builds a view action from the title and URI and starts connecting a
 * GoogleApiClient. startPageIndexing and stopPageIndexing then send start and end for that same
 * action and log the outcome in callbacks, and disconnect releases the client. The calls are meant
 * to run in the order construct, start, stop, disconnect.
 */
package de.calteto.android.api.app.indexing;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import timber.log.Timber;

/**
 * Link activities to Uri for reachability.
 * The Uri compound rule to call some uri and land on a activity of choice is
 * android-app://[package]/[scheme]/[host_path]
 */
public class AppIndexingApiManager {

    public static final String TAG = AppIndexingApiManager.class.getSimpleName();

    // Some thing like name to display in search results
    public String mTitle;
    /**
     * Built once in the constructor and reused for both start and end, so the two calls refer to
     * the same view.
     */
    public Action mAction;
    public GoogleApiClient mClient;

    public AppIndexingApiManager(Context context, String hostUrl, String title, String pathToUrl) {
        // With a null context nothing is set up, and the title, action and client all stay null.
        if (context != null) {
            mTitle = title;
            Uri uri = Uri.parse(String.format("android-app://%s/%s/%s", context.getPackageName(),
                    "radiode", hostUrl)).buildUpon().appendPath("" + pathToUrl).build();
            mAction = Action.newAction("http://schema.org/ViewAction", mTitle, uri);

            // Connect to API
            mClient = new GoogleApiClient.Builder(context).addApi(AppIndex.API).build();
            mClient.connect();
        }
    }

    /**
     * Record the page using the provided client and action.
     */
    private void recordPage(ResultCallback<Status> statusResultCallback) {
        PendingResult<Status> result = AppIndex.AppIndexApi.start(mClient, mAction);
        result.setResultCallback(statusResultCallback);
    }

    /**
     * Stop recording the page using the provided client and action.
     */
    private void stopRecordingPage(ResultCallback<Status> statusResultCallback) {
        PendingResult<Status> result = AppIndex.AppIndexApi.end(mClient, mAction);
        result.setResultCallback(statusResultCallback);
    }

    public void startPageIndexing() {
        recordPage(new ResultCallback<Status>() {
            @Override
            public void onResult(final Status status) {
                if (status.isSuccess()) {
                    // This callback runs later, when the result arrives, not during the
                    // startPageIndexing call.
                    Timber.tag(TAG).d("App Indexing API: Recorded station " + mTitle + " view successfully.");
                } else {
                    Timber.tag(TAG).e("App Indexing API: There was an error recording the recipe view." + status.toString());
                }
            }
        });
    }

    public void stopPageIndexing() {
        stopRecordingPage(new ResultCallback<Status>() {
            @Override
            public void onResult(final Status status) {
                if (status.isSuccess()) {
                    Timber.tag(TAG).d("App Indexing API: Recorded station " + mTitle + " view end successfully.");
                } else {
                    Timber.tag(TAG).e("App Indexing API: There was an error recording the recipe view." + status.toString());
                }
            }
        });
    }

    public void disconnect() {
        if (mClient != null) {
            mClient.disconnect();
            // Clearing the field lets a second call return without touching the client.
            mClient = null;
        }
    }
}
