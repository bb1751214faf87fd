/*
 * Configures Glide image loading through the GlideModule hooks: applyOptions sets the disk cache
 * size and registerComponents adds nothing.
 */
package de.calteto.android.util;

import android.content.Context;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

public final class MyGlideModule implements GlideModule {
    /**
     * 50 * 1024 * 1024 is 52,428,800 bytes.
     */
    public static final int DISK_CACHE_MAX_SIZE = 50 * 1024 * 1024; // 50 MB

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Keep Glide's disk cache in the app's internal cache directory, limited to DISK_CACHE_MAX_SIZE
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, DISK_CACHE_MAX_SIZE));
    }

    /**
     * Adds no components, so the registry is left as Glide built it.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }
}
