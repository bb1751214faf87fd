package de.calteto.player.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

public final class ImageUtils {

    public static final String TAG = ImageUtils.class.getSimpleName();

    private ImageUtils() {
    }

    public static void glideLoadImageResIdInto(Context context, ImageView imageView, int drawableResId) {
        if (context == null) {
            return;
        }
        Glide.with(context).load(drawableResId).into(imageView);
    }

    /**
     * Loads the image at the url; the placeholder shows while loading and when it fails.
     */
    public static void glideLoadImageUrlInto(Context context, ImageView imageView, String url, int placeholderResId) {
        if (context == null) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderResId).error(placeholderResId))
                .into(imageView);
    }

    /**
     * Like glideLoadImageUrlInto, without the fade-in, so recycled list rows do not flicker.
     */
    public static void loadImageForPlayableListItem(Context context, ImageView imageView, String url, int placeholderResId) {
        if (context == null) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderResId).error(placeholderResId).dontAnimate())
                .into(imageView);
    }

    /**
     * Writes the bitmap as PNG. Failures are logged, and nothing is written without a file.
     */
    public static void writeBitmap(File file, Bitmap bitmap) {
        if (file == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Timber.tag(TAG).w(e, "Could not write bitmap to %s", file);
        }
    }
}
