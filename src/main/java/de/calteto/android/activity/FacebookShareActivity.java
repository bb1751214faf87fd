package de.calteto.android.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import timber.log.Timber;

/**
 * Facebook target of the share chooser (see AppUtils.launchSharingIntent), with the extras
 * "share_url" and "description".
 *
 * Stand-in for the Facebook share dialog, which needs the Facebook SDK: the text and link are
 * handed to the Facebook app as a plain text share.
 */
public class FacebookShareActivity extends Activity {

    public static final String TAG = FacebookShareActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("description") + "\n"
                + getIntent().getStringExtra("share_url"));
        // The chooser sets the Facebook package that was picked on the launching intent.
        shareIntent.setPackage(getIntent().getPackage());
        try {
            startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            Timber.tag(TAG).w(e, "No Facebook app to share with");
        }
        finish();
    }
}
