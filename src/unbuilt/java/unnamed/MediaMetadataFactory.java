/*
 * Builds MediaMetadataCompat for a queue item, splitting on whether the item is an endless stream.
 * toMetadata pulls an optional IcyInfo entry out of the player metadata and passes it with the
 * item to toStationBuilder, which fills the id, title, description, subtitle and artwork, plus a
 * timestamp when ICY data exists. toMetadata then adds a "title:\nsubtitle" display title and a
 * duration: -1 for endless streams, otherwise the long stored in the item's description extras.
 * Endless streams also get an ICY-update flag and, when ICY carries a title, the artist field.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.support.v4.media.MediaMetadataCompat;

import de.calteto.android.player.models.ExtendedQueueItem;

import java.util.Objects;

/**
 * [MediaMetadataFactory] factory for creating [MediaMetadataCompat] objects and setting
 * their properties from values.
 */
public abstract class MediaMetadataFactory {

    /**
     * icyInfo may be null; item and its description are read without null checks, and a null title
     * becomes an empty string.
     */
    public static MediaMetadataCompat.Builder toStationBuilder(ExtendedQueueItem item, IcyInfo icyInfo) {
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, item.getMediaIdentifier().toFullUniqueId())
                .putString(
                        MediaMetadataCompat.METADATA_KEY_TITLE,
                        item.getDescription().getTitle() != null ? (String)item.getDescription().getTitle() : ""
                )
                .putString(
                        MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION,
                        (String) item.getDescription().getDescription()
                );

        // the ICY title is shown unless it is missing or blank
        String displaySubtitle;
        if (icyInfo != null) {
            displaySubtitle = icyInfo.title;
        } else {
            displaySubtitle = null;
        }
        // Example: an ICY title of "  " counts as blank, so an item subtitle of "Jazz" is used
        // instead, and a null subtitle becomes "".
        if (displaySubtitle == null || StringChecks.isBlank(displaySubtitle)) {
            String subtitle = (String) item.getDescription().getSubtitle();
            displaySubtitle = subtitle != null ? subtitle : "";
        }
        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, displaySubtitle);

        Uri artUri = item.getDescription().getIconUri();
        // One URI string is written under the art, album-art and display-icon keys.
        if (artUri != null ) {
            String artUriString = artUri.toString();
            if (artUriString != null) {
                builder.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, artUriString)
                        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, artUriString)
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, artUriString);
            }
        }

        Bitmap art = item.getDescription().getIconBitmap();
        // The bitmap, when present, fills both the art and album-art keys.
        if (art != null) {
            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, art)
                    .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, art);
        }

        // The timestamp is added whenever an IcyInfo exists, even if its title is null or blank.
        if (icyInfo != null) {
            builder.putLong("de.calteto.android.ICY_TIMESTAMP", TimeSource.CURRENT.now().value);
        }

        return builder;
    }

    /**
     * src may be null, in which case no ICY data is used; item must be non-null.
     */
    public static final MediaMetadataCompat toMetadata(PlayerMetadata src, ExtendedQueueItem item) {
        if (item.isEndlessStream()) {
            AppLog.TREE.log("Extracting IcyInfo from Metadata = %s", src);

            // The always-true filter makes findEntry return the first IcyInfo entry it finds, if
            // any.
            IcyInfo icyInfo = src != null ? (IcyInfo) src.findEntry(IcyInfo.class, EntryFilters.ALWAYS_TRUE) : null;
            String icyTitle = icyInfo != null ? icyInfo.title : null;
            // The flag is 1 whenever an IcyInfo entry exists, whatever its title holds.
            boolean isIcyUpdate = icyInfo != null;
            MediaMetadataCompat.Builder builder = toStationBuilder(item, icyInfo)
                    .putLong(
                            "de.calteto.android.IS_ICY_UPDATE",
                            isIcyUpdate ? 1 : 0
                    );

            String displaySubtitle;
            // Same choice as in toStationBuilder, repeated because the display title needs the
            // resolved subtitle.
            if (icyTitle != null && !StringChecks.isBlank(icyTitle)) {
                displaySubtitle = icyTitle;
            } else {
                displaySubtitle = (String) item.getDescription().getSubtitle();
                if (displaySubtitle == null) {
                    displaySubtitle = "";
                }
            }

            StringBuilder displayTitle = new StringBuilder();
            // Example: title "Radio One" and ICY title "Artist - Song" give "Radio One:\nArtist -
            // Song"; a null title appends the text "null".
            displayTitle.append(item.getDescription().getTitle())
                    .append(":\n")
                    .append(displaySubtitle);

            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, displayTitle.toString())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, -1L);

            // Unlike the subtitle, the artist is set even when the ICY title is blank.
            if (icyTitle != null) {
                builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, icyTitle);
            }

            MediaMetadataCompat result = builder.build();
            AppLog.TREE.log("Exiting toStationMetadata() with: %s", MetadataFormatter.toLogString(result));

            return result;
        }

        // Non-stream items must carry description extras; requireNonNull throws a
        // NullPointerException when they are absent.
        BaseBundle extras = item.getDescription().getExtras();
        Objects.requireNonNull(extras);
        AppLog.TREE.log("Extracting IcyInfo from Metadata = %s", src);

        // ICY data can still override the subtitle and add a timestamp here, but no update flag or
        // artist is written.
        IcyInfo icyInfo = src != null ? (IcyInfo) src.findEntry(IcyInfo.class, EntryFilters.ALWAYS_TRUE) : null;
        MediaMetadataCompat.Builder builder = toStationBuilder(item, icyInfo);

        StringBuilder displayTitle = new StringBuilder();
        // No fallback applies to the subtitle in this branch, so a null subtitle appends the text
        // "null".
        displayTitle.append(item.getDescription().getTitle())
                .append(":\n")
                .append(item.getDescription().getSubtitle());

        // BaseBundle.getLong returns 0 when the extras lack a duration entry.
        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, displayTitle.toString())
                .putLong(
                        MediaMetadataCompat.METADATA_KEY_DURATION,
                        extras.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
                );

        MediaMetadataCompat result = builder.build();
        AppLog.TREE.log("Exiting toEpisodeMetadata() with: %s", MetadataFormatter.toLogString(result));

        return result;
    }
}
