/*
 * Loads user avatar images into ImageViews with Glide and builds the formatted player, OS and
 * session strings. Each loadAvatarImageInto variant shows the default avatar for an empty or null
 * picture, loads a full http or https address unchanged, and otherwise turns the value into an
 * image URL under the static host via toApiImageUrl. It then hands that URL to the matching
 * loadAvatarImage. The Fragment and Context variants differ only in the scope Glide is given.
 */
package de.calteto.android.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.calteto.android.R;
import de.calteto.android.view.CircularImageTransformerGlide;
import de.calteto.player.util.StringUtils;

import java.util.UUID;

public final class ApiUtils {
    public static final String TAG = ApiUtils.class.getSimpleName();

    /**
     * Prefix put in front of the api_baseUrl string, so images come from its static subdomain.
     */
    public static final String HTTPS_STATIC = "https://static.";
    
    public static void loadAvatarImageInto(Fragment fragment, ImageView imageView, String picture) {
        if (!TextUtils.isEmpty(picture)) {
            if(picture.startsWith("http://") || picture.startsWith("https://")){
                loadAvatarImage(fragment, imageView, picture);
            }else{
                loadAvatarImage(fragment, imageView, toApiImageUrl(fragment.getActivity(), picture));
            }
        }
        else {
            imageView.setImageResource(R.drawable.login_avatar);
        }
    }

    public static void loadAvatarImageInto(Context con, ImageView imageView, String picture) {
        if (!TextUtils.isEmpty(picture)) {
            if(picture.startsWith("http://") || picture.startsWith("https://")){
                loadAvatarImage(con, imageView, picture);
            }else{
                loadAvatarImage(con, imageView, toApiImageUrl(con, picture));
            }
        }
        else {
            imageView.setImageResource(R.drawable.login_avatar);
        }
    }
    
    /**
     * appendEncodedPath adds segments without escaping them, so for base B and image a/b.png the
     * result is static.B/images/userimages/a/b.png under the https scheme.
     */
    public static String toApiImageUrl(Context context, String image) {
        String baseUrl = context.getString(R.string.api_baseUrl);
        Uri uri = Uri.parse(HTTPS_STATIC + baseUrl);
        return uri.buildUpon()
                .appendEncodedPath("images/userimages")
                .appendEncodedPath(image)
                .build().toString();
    }
    
    /**
     * Glide.with(fragment) ties the request to the fragment's lifecycle, so loading pauses and
     * clears with it. The same avatar drawable serves as placeholder while loading and on error,
     * and the image is cropped by the circular transformation.
     */
    public static void loadAvatarImage(Fragment frag, ImageView imageView, String imageUrl) {
        RequestOptions options = new RequestOptions();
        options
                .placeholder(R.drawable.login_avatar)
                .error(R.drawable.login_avatar)
                .transform(new CircularImageTransformerGlide(frag.getActivity()));

        Glide
                .with(frag)
                .load(imageUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * Same request as the Fragment variant, scoped to the given Context instead.
     */
    public static void loadAvatarImage(Context con, ImageView imageView, String imageUrl) {
        RequestOptions options = new RequestOptions();
        options
                .placeholder(R.drawable.login_avatar)
                .error(R.drawable.login_avatar)
                .transform(new CircularImageTransformerGlide(con));

        Glide
                .with(con)
                .load(imageUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * @return the formatted player type, e.g. <em>Android Prime 4.10.1</em>
     */
    public static String makePlayerType() {
        String playerType = "prime";
        return String.format("%s %s %s", "Android", StringUtils.convertFirstCharToUpperCase(playerType), "4.10.1");
    }

    /**
     * @return the formatted OS type, e.g. <em>Android 6.0</em>
     */
    public static String makeOsType() {
        // Build.VERSION.RELEASE is the user-visible Android version of the device.
        return String.format("%s %s", "Android", Build.VERSION.RELEASE);
    }

    /**
     * @return a new random id for one app session of play logs
     */
    public static String makeSessionUuid() {
        return UUID.randomUUID().toString();
    }
}
