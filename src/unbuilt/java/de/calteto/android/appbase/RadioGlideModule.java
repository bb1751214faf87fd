/*
 * Configures Glide through the BaseGlideModule hook so its builder logs only at Log.ERROR level,
 * dropping lower-priority messages.
 */
package de.calteto.android.appbase;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.GlideBuilder;

import glide.BaseGlideModule;

public class RadioGlideModule extends BaseGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setLogLevel(Log.ERROR);
    }
}
