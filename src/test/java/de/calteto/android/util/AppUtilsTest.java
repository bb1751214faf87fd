/*
 * Registers two fake apps for plain-text ACTION_SEND and shares a station through
 * AppUtils.launchSharingIntent. The test then checks the chooser that was started. The Twitter
 * package's intent is the chooser's main intent, with shortened text and a picture. The other app
 * is the only initial intent, with the full text and no picture.
 */
package de.calteto.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /**
     * The package manager then lists this package as a target for plain-text sends; the activity
     * name is the package plus ".Share".
     */
    private static void installSharingApp(Activity activity, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Share";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
    }

    @Test
    public void sharingAStationOffersEachAppItsTextAndThePicture() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        installSharingApp(activity, "com.example.sms");
        installSharingApp(activity, "com.twitter.android");
        ImageView logo = new ImageView(activity);
        // An 8 by 8 bitmap gives the logo a picture that can be saved and shared.
        logo.setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        String description = "Spree Rock plays the best rock of Berlin, day and night, with the classics and the new bands of the city";

        // Robolectric gives the public folders another root than the external storage; the device has one
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(android.os.Environment.getExternalStoragePublicDirectory("Pictures").getParentFile().toPath());
        AppUtils.launchSharingIntent(description, "spreerock", logo, activity);

        // The chooser is the activity that launchSharingIntent started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The expected text is 90 characters of the description, then "... " (4 characters), then
        // the link counted as 22, giving 90 + 4 + 22 = 116.
        Intent twitter = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // 116 characters with a picture, 22 of them for the wrapped link
        assertEquals(description.substring(0, 90) + "... http://spreerock.radio", twitter.getStringExtra(Intent.EXTRA_TEXT));
        Uri picture = twitter.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is served by the app's file provider under shared_pictures, with its file
        // name as the last path segment.
        assertEquals("content://de.calteto.android.file_provider/shared_pictures/" + picture.getLastPathSegment(), picture.toString());
        Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        // Only the SMS app is listed here, because Twitter's intent is the chooser's main intent.
        assertEquals(1, others.length);
        Intent sms = (Intent) others[0];
        assertEquals("com.example.sms", sms.getPackage());
        // Without a length limit, the full description is followed by the link on a new line, and
        // no picture is attached.
        assertEquals(description + "\nhttp://spreerock.radio", sms.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(sms.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
