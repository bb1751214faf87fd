/*
 * Gathers app-wide helpers: fixed app variant and version values, and a share flow.
 * launchSharingIntent renders the given ImageView into a shared picture file through
 * getLocalBitmapUri and asks the package manager for every app that accepts plain-text sends. It
 * builds a tailored intent per app, with Twitter text trimmed by createTwitterIntent, a single
 * Facebook entry and text only for SMS and MMS, then opens a chooser listing them. The picture
 * file is one fixed path in the public pictures directory, rewritten on each share.
 */
package de.calteto.android.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import androidx.core.content.FileProvider;
import android.widget.ImageView;

import de.calteto.android.BuildConfig;
import de.calteto.android.R;
import de.calteto.android.activity.FacebookShareActivity;
import de.calteto.player.util.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class AppUtils {
    public static final String TAG = AppUtils.class.getSimpleName();

    /**
     * Application ids for the two regional apps and their prime editions; getAppVariant maps them
     * to AppVariant values.
     */
    public static final String DE_RADIO_ANDROID = "de.calteto.android";
    public static final String AT_RADIO_ANDROID = "at.radio.android";
    public static final String DE_RADIO_ANDROID_PRIME = "de.calteto.android.prime";
    public static final String AT_RADIO_ANDROID_PRIME = "at.radio.android.prime";

    /** MIME type of plain text sharing */
    public static final String TYPE_TEXT_PLAIN = "text/plain";

    public static final String IMAGE_SHARING_FILE = "rde_share_image";

    /**
     * Image file type suffix.
     */
    public static final String IMAGE_FILE_TYPE = "png";

    /**
     * Text budgets for a tweet: 139 characters without a picture and 116 with one, of which 22 are
     * held back for the link.
     */
    public static final int TWITTER_TEXT_SIZE = 139;
    public static final int TWITTER_TEXT_SIZE_PHOTO = 116;    
    public static final int TWITTER_WRAPPED_URL_SIZE = 22;

    public enum AppVariant {
        WORLDWIDE,
        PRIME,
        AT,
        AT_PRIME,
    }

    public static AppVariant getAppVariant() {
        // The id is a fixed literal, so this resolves to PRIME; the exception is reached only for
        // an id that matches none of the four constants.
        String applicationId = "de.calteto.android.prime";
        switch (applicationId) {
            case DE_RADIO_ANDROID:
                return AppVariant.WORLDWIDE;
            case DE_RADIO_ANDROID_PRIME:
                return AppVariant.PRIME;
            case AT_RADIO_ANDROID:
                return AppVariant.AT;
            case AT_RADIO_ANDROID_PRIME:
                return AppVariant.AT_PRIME;
            default:
                throw new IllegalArgumentException("Can't determine App variant: unsupported applicationId: " + applicationId);
        }
    }
    
    public static String getPrimePackageName() {
        // Picks the AT prime id when FlavorUtils reports the AT flavor, and the DE prime id
        // otherwise.
        return FlavorUtils.isAt() ? AT_RADIO_ANDROID_PRIME : DE_RADIO_ANDROID_PRIME;
    }
    
    public static boolean shouldShowPrimeTeasers() {
        boolean isPrime = FlavorUtils.isPrime();
        // Teasers appear only in non-prime builds that are not the Amazon flavor.
        return !isPrime && !FlavorUtils.isAmazon();
    }
    
    public static boolean isDebug() {
        return "release".compareTo("debug") == 0;
    }
    
    public static void launchSharingIntent(String shareDescription, String subDomain, ImageView imageView, Activity act) {
        String shareUrl = "http://" + subDomain + "." + act.getString(R.string.app_name);        
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType(TYPE_TEXT_PLAIN);
        String textToShare = shareDescription + "\n" + shareUrl;
        // Set to false by the first package whose name contains facebook, so any later Facebook
        // packages are skipped.
        boolean facebookNotDone = true;
        
        // Written before the query, so every image-capable target below can attach the same
        // FileProvider URI.
        Uri imageUri = getLocalBitmapUri(imageView);
        
        List<Intent> targets = new ArrayList<>();
        List<ResolveInfo> candidates = act.getPackageManager().
                queryIntentActivities(sharingIntent, 0);
        String packageName;
        Intent target;
        for(ResolveInfo candidate : candidates) {
            Timber.tag("GVE").v(candidate.activityInfo.packageName);
            packageName = candidate.activityInfo.packageName;

            // Package names are matched by substring and the branches are tested in order, so a
            // package containing both twitter and facebook gets the Twitter intent.
            if (packageName.contains("twitter")) {
                Intent twitterIntent = createTwitterIntent(shareUrl, shareDescription, packageName, candidate, imageUri);
                targets.add(twitterIntent);
            }
            else if (packageName.contains("sms") || packageName.contains("mms")) {
                // sms and mms get the text only, without image or explicit component
                target = new Intent(Intent.ACTION_SEND);
                target.setType(TYPE_TEXT_PLAIN);
                target.putExtra(Intent.EXTRA_TEXT, textToShare);
                target.setPackage(packageName);
                targets.add(target);
            }
            else if (packageName.contains("facebook")) {
                // only one Facebook target is offered, routed through FacebookShareActivity
                if (facebookNotDone) {
                    facebookNotDone = false;
                    // Points at the app's own FacebookShareActivity with the link and description
                    // as extras, rather than sending to Facebook directly.
                    target = new Intent(act, FacebookShareActivity.class);
                    target.putExtra("share_url", shareUrl);
                    target.putExtra("description", shareDescription);
                    target.setPackage(packageName);
                    targets.add(target);
                }
            }
            else if(packageName.contains("google") && packageName.contains("plus")){
                target = new Intent(Intent.ACTION_SEND);
                target.setType(TYPE_TEXT_PLAIN);
                target.putExtra(Intent.EXTRA_TEXT, textToShare);
                if(imageUri != null){
                    target.putExtra(Intent.EXTRA_STREAM, imageUri);
                    // With a picture, the MIME type switches to image/png to match the attached
                    // stream, while the text still travels as EXTRA_TEXT.
                    target.setType("image/" + IMAGE_FILE_TYPE);
                }
                target.setComponent( new ComponentName( packageName, candidate.activityInfo.name ) );
                target.setPackage(packageName);
                targets.add(target);
            }
            else {
                target = new Intent(Intent.ACTION_SEND);
                target.setType(TYPE_TEXT_PLAIN);
                target.putExtra(Intent.EXTRA_TEXT, textToShare);
                if(imageUri != null){
                    target.putExtra(Intent.EXTRA_STREAM, imageUri);
                    target.setType("image/" + IMAGE_FILE_TYPE);
                }
                target.setComponent( new ComponentName( packageName, candidate.activityInfo.name ) );
                target.setPackage(packageName);
                targets.add(target);
            }
        }
        // The last target becomes the chooser's base intent and the rest go in as
        // EXTRA_INITIAL_INTENTS, so each built target shows up as an option.
        Intent chooser = Intent.createChooser(targets.remove(targets.size() - 1), act.getResources().getString(R.string.rde_btn_share));
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targets.toArray(new Parcelable[0]));
        // Lets the chosen app read the FileProvider image URI.
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        act.startActivity(chooser);
    }

    public static Intent createTwitterIntent(String shareUrl, String shareDescription, String packageName, ResolveInfo candidate, Uri imageUri) {
        String textToShare;
        int descriptionLength = shareDescription.length();
        String extraText = "... ";
        // Example without a picture: the limit is 139, leaving 117 for the description, so a
        // 200-character description is cut to 113 characters and followed by '... ' and the link.
        // With a picture the cut falls at 90.
        int proposedTextLength = imageUri == null ? TWITTER_TEXT_SIZE : TWITTER_TEXT_SIZE_PHOTO;
        Intent twitterIntent = new Intent();
        twitterIntent.setType(TYPE_TEXT_PLAIN);
        twitterIntent.setComponent(new ComponentName(packageName, candidate.activityInfo.name));
        twitterIntent.setAction(Intent.ACTION_SEND);
        if (imageUri != null) {
            twitterIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            twitterIntent.setType("image/" + IMAGE_FILE_TYPE);
        }
        if (descriptionLength > proposedTextLength - TWITTER_WRAPPED_URL_SIZE) {
            textToShare = shareDescription.substring(0, (proposedTextLength - TWITTER_WRAPPED_URL_SIZE) - extraText.length()) + extraText + shareUrl;            
        }
        else {
            // Descriptions that fit are kept whole and joined to the link by one space.
            textToShare = shareDescription + " " + shareUrl;
        }
        twitterIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
        twitterIntent.setPackage(packageName);
        return twitterIntent;
    }
    
    public static String getVersionName() {
        return "4.10.1";
    }
    
    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }
    
    public static String getApplicationName(Context context) {
        int stringId = context.getApplicationInfo().labelRes;
        return context.getString(stringId);
    }
    
    public static File getProfileSharingImagePhotoFile() {
        return new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_SHARING_FILE);
    }

    /**
     * Throws on every construction, so the class is used only through its static members.
     */
    public AppUtils() {
        // only static utility methods
        throw new AssertionError("Static util class, do not instantiate");
    }
    
    public static File createSharingImageFile(Context appContext) throws IOException {
        return getProfileSharingImagePhotoFile();
    }
    
    public static Uri getLocalBitmapUri(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp;
        if (drawable instanceof BitmapDrawable){
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            // Other drawables are drawn at their intrinsic size onto a new ARGB_8888 bitmap, e.g.
            // a 96 by 96 drawable yields a 96 by 96 bitmap.
            bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        // Store image to the public pictures directory
        Uri bmpUri = null;
        File file = null;
        try {
            file = createSharingImageFile(imageView.getContext().getApplicationContext());
        } catch (IOException ignored) {
            // ignore
            Timber.tag(TAG).v(ignored, "Ignored exception" );
        }
        // Overwrites the one shared file, so any earlier shared picture is replaced.
        ImageUtils.writeBitmap(file, bmp);
        Context appContext = imageView.getContext().getApplicationContext();
        // The authority is the package name plus .file_provider; it has to match a provider
        // declared for the app, or getUriForFile throws.
        bmpUri = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".file_provider", file);
        return bmpUri;
    }
}
