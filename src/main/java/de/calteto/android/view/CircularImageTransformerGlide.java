package de.calteto.android.view;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Crops images (e.g. the user's avatar) to a circle.
 */
public class CircularImageTransformerGlide extends CircleCrop {
    public CircularImageTransformerGlide(Context context) {
    }
}
