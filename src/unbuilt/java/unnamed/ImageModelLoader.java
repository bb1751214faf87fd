/*
 * Wraps an already decoded image object as a resource, by variant: 0 takes a File, 1 a Bitmap, and
 * any other variant a Drawable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

public final class ImageModelLoader implements Decoder {
    private final int variant;

    @Override
    public final DecodedResource decode(Object obj, int i, int i2, DecodeOptions options) {
        switch (this.variant) {
            case 0:
                File file = (File) obj;
                return new SimpleResource(file);
            case 1:
                Bitmap bitmap = (Bitmap) obj;
                return new SimpleResource(bitmap);
            default:
                Drawable drawable = (Drawable) obj;
                if (drawable != null) {
                    return new DrawableResource(drawable, 1);
                }
                return null;
        }
    }

    @Override
    public final boolean handles(Object obj, DecodeOptions options) {
        switch (this.variant) {
            case 0:
                File file = (File) obj;
                return true;
            case 1:
                Bitmap bitmap = (Bitmap) obj;
                return true;
            default:
                Drawable drawable = (Drawable) obj;
                return true;
        }
    }

    public ImageModelLoader(int variant) {
        this.variant = variant;
    }
}
