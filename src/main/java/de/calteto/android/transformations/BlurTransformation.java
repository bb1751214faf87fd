package de.calteto.android.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Blurs an image (e.g. a station logo used as a background): it is scaled down by the sampling
 * factor, then blurred with three box blur passes of the given radius (close to a Gaussian blur),
 * and with darken set it is dimmed so that text on top of it stays readable.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "de.calteto.android.transformations.BlurTransformation";
    private static final int DARKEN_COLOR = 0x40000000;

    private final int mRadius;
    private final int mSampling;
    private final boolean mDarken;

    public BlurTransformation(Context context, int radius) {
        this(context, radius, 1, false);
    }

    public BlurTransformation(Context context, int radius, int sampling, boolean darken) {
        mRadius = radius;
        mSampling = Math.max(1, sampling);
        mDarken = darken;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = Math.max(1, toTransform.getWidth() / mSampling);
        int height = Math.max(1, toTransform.getHeight() / mSampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale((float) width / toTransform.getWidth(), (float) height / toTransform.getHeight());
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            blur(pixels, width, height, true);
            blur(pixels, width, height, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (mDarken) {
            new Canvas(bitmap).drawColor(DARKEN_COLOR);
        }
        return bitmap;
    }

    /**
     * One box blur pass along the rows or the columns: each channel of a pixel becomes the mean of
     * the pixels within the radius on its line.
     */
    private void blur(int[] pixels, int width, int height, boolean rows) {
        int lines = rows ? height : width;
        int length = rows ? width : height;
        int step = rows ? 1 : width;
        int[][] sums = new int[4][length + 1];
        for (int line = 0; line < lines; line++) {
            int start = rows ? line * width : line;
            for (int i = 0; i < length; i++) {
                int pixel = pixels[start + i * step];
                for (int c = 0; c < 4; c++) {
                    sums[c][i + 1] = sums[c][i] + ((pixel >>> (c * 8)) & 0xFF);
                }
            }
            for (int i = 0; i < length; i++) {
                int from = Math.max(0, i - mRadius);
                int to = Math.min(length, i + mRadius + 1);
                int pixel = 0;
                for (int c = 0; c < 4; c++) {
                    pixel |= ((sums[c][to] - sums[c][from]) / (to - from)) << (c * 8);
                }
                pixels[start + i * step] = pixel;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).mRadius == mRadius
                && ((BlurTransformation) o).mSampling == mSampling && ((BlurTransformation) o).mDarken == mDarken;
    }

    @Override
    public int hashCode() {
        return (ID + mRadius + mSampling + mDarken).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + mRadius + mSampling + mDarken).getBytes(Charset.forName("UTF-8")));
    }
}
