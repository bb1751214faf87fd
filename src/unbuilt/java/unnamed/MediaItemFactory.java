/*
 * Builds media browser items and metadata and memoizes them in one static ConcurrentHashMap.
 * buildMediaItem reuses a cached item unless a different sibling is asked for; otherwise it builds
 * a new item through MediaBuilderCore and stores it. getStaticNodeItem picks a title and a
 * drawable by the key's ordinal, builds metadata through buildMetadata and stores the item.
 * ContentKey and StationLocal keys share the one map.
 */
package unnamed;

import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.media.MediaMetadataCompat;

import de.calteto.android.AppApplication;
import de.calteto.android.base.consts.MediaIdentifier;
import de.calteto.android.data.media.MediaBuilderCore;

import java.util.concurrent.ConcurrentHashMap;

public abstract class MediaItemFactory
{
    /**
     * Holds the items of both builders; ConcurrentHashMap rejects null keys, so neither kind of
     * key may be null.
     */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();

    /**
     * Appends the drawable's entry name to a fixed android.resource prefix; getResourceEntryName
     * throws Resources.NotFoundException for an unknown id.
     */
    public static String getResourceUri(final Resources resources, final int resId) {
        return StringHelper.concat("android.resource://de.calteto.android.prime/drawable/", resources.getResourceEntryName(resId));
    }
    
    /**
     * Only contentKey and siblingId decide reuse. The other arguments matter only when a new item
     * is built, so a reused item keeps its earlier title, images and flags.
     */
    public static KnownItem buildMediaItem(final ContentKey contentKey, final MediaIdentifier mediaIdentifier, final String title, final String subtitle, final String description, final String parentId, final String siblingId, final Uri imageUri, final Uri backgroundUri, final String extraInfo, final boolean playable, final boolean browsable, final int position, final boolean persistent) {
        final ConcurrentHashMap cache = MediaItemFactory.cache;
        final KnownItem knownItem = (KnownItem)cache.get(contentKey);
        // A cached item is reused unless the requested sibling differs from the cached one
        if (knownItem != null && (siblingId == null || siblingId.equals(knownItem.source.getString("siblingId")))) {
            // A null siblingId accepts whatever item is cached.
            return knownItem;
        }
        // Items built here are wrapped with the value 2, while static nodes below use 1.
        final KnownItem knownItem2 = new KnownItem(MediaBuilderCore.INSTANCE.toMedia(mediaIdentifier, title, subtitle, description, parentId, siblingId, imageUri, backgroundUri, extraInfo, playable, browsable, position, false, persistent), 2);
        AppLog.tree.debug("toMediaItem put [%s] -> [%s]", mediaIdentifier, siblingId);
        // Replaces any cached item for this key, including one cached with a different sibling.
        cache.put(contentKey, knownItem2);
        return knownItem2;
    }

    /**
     * Download status is always 0. The three image keys are set only when a URI is given, and all
     * three receive the same string.
     */
    public static MediaMetadataCompat buildMetadata(final Uri uri, final String mediaId, final String title) {
        final MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        builder.putString("android.media.metadata.MEDIA_ID", mediaId);
        builder.putString("android.media.metadata.TITLE", title);
        builder.putLong("android.media.metadata.DOWNLOAD_STATUS", 0L);
        if (uri != null) {
            builder.putString("android.media.metadata.ART_URI", uri.toString());
            builder.putString("android.media.metadata.ALBUM_ART_URI", uri.toString());
            builder.putString("android.media.metadata.DISPLAY_ICON_URI", uri.toString());
        }
        return builder.build();
    }
    
    public static KnownItem getStaticNodeItem(final StationLocal stationLocal, final AppApplication appApplication, final String s) {
        final ConcurrentHashMap cache = MediaItemFactory.cache;
        // Built only on the first request for each key; s and the count 10 fill the format
        // arguments of the titles for ordinals 1 and 5.
        KnownItem knownItem = (KnownItem)cache.get(stationLocal);
        if (knownItem == null) {
            final Integer maxItems = 10;
            final Resources resources = appApplication.getResources();
            String title;
            Uri uri;
            // Ordinals 6, 7 and anything above 15 reach the default branch, which logs and returns
            // null without caching, so each later call tries again.
            switch (stationLocal.ordinal()) {
                case 0: {
                    title = resources.getString(2132017591);
                    uri = Uri.parse(getResourceUri(resources, 2131231315));
                    break;
                }
                case 1: {
                    title = resources.getString(2132017596, maxItems, s);
                    uri = Uri.parse(getResourceUri(resources, 2131231315));
                    break;
                }
                case 2: {
                    title = resources.getString(2132018304);
                    uri = Uri.parse(getResourceUri(resources, 2131231315));
                    break;
                }
                case 3: {
                    title = resources.getString(2132017585);
                    uri = Uri.parse(getResourceUri(resources, 2131231305));
                    break;
                }
                case 4: {
                    title = resources.getString(2132017589);
                    uri = Uri.parse(getResourceUri(resources, 2131231305));
                    break;
                }
                case 5: {
                    title = resources.getString(2132017588, maxItems, s);
                    uri = Uri.parse(getResourceUri(resources, 2131231305));
                    break;
                }
                case 8: {
                    title = resources.getString(2132018301);
                    uri = Uri.parse(getResourceUri(resources, 2131231305));
                    break;
                }
                case 9: {
                    title = resources.getString(2132018305);
                    uri = Uri.parse(getResourceUri(resources, 2131231302));
                    break;
                }
                case 10: {
                    title = resources.getString(2132017597);
                    uri = Uri.parse(getResourceUri(resources, 2131231095));
                    break;
                }
                case 11: {
                    title = resources.getString(2132017603);
                    uri = Uri.parse(getResourceUri(resources, 2131231141));
                    break;
                }
                case 12: {
                    title = resources.getString(2132017600);
                    uri = Uri.parse(getResourceUri(resources, 2131231141));
                    break;
                }
                case 13: {
                    title = resources.getString(2132017582);
                    uri = Uri.parse(getResourceUri(resources, 2131231141));
                    break;
                }
                case 14: {
                    uri = Uri.parse(getResourceUri(resources, 2131231141));
                    // This ordinal uses a fixed English title instead of a string resource.
                    title = "Recently heard episodes";
                    break;
                }
                case 15: {
                    title = resources.getString(2132018298);
                    uri = Uri.parse(getResourceUri(resources, 2131231141));
                    break;
                }
                default: {
                    LogHelper.logUnknown(stationLocal, "]", "Unknown StaticNode [");
                    return null;
                }
            }
            // The media id is taken from the key itself.
            final MediaMetadataCompat metadata = buildMetadata(uri, stationLocal.getMediaId(), title);
            knownItem = new KnownItem(metadata, 1);
            // Later calls for this key return this item and ignore their s, so a title formatted
            // with s keeps its first value.
            cache.put(stationLocal, knownItem);
        }
        return knownItem;
    }
}
