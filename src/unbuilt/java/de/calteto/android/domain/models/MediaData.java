/*
 * Carries the display and playback details of one media item, a station or an episode, as final
 * fields. These are an identifier with a type, a title, a subtitle, an optional description and
 * icon Uri, ad parameters, enabled and downloaded flags, and a duration in seconds. Two
 * constructors assign the fields: one takes a ready MediaIdentifier and one builds it from a
 * content id and a station flag. Every other constructor and both static of methods delegate to
 * one of them, so items can come from a MediaDescriptionCompat, from a copy with a new subtitle,
 * or from Playable and Episode objects.
 */
package de.calteto.android.domain.models;

import android.net.Uri;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.consts.PlayableType;

import app.common.core.data.media.MediaIdentifier;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Wraps around all important meta data of a media item.
 */
public final class MediaData implements DataModel {

    public static final String TAG = "MediaData";

    @NonNull public final MediaIdentifier mId ;
    @NonNull public final String mTitle;
    @NonNull public final String mSubtitle;
    @Nullable public final String mDescription;
    @Nullable public final Uri mIconUri;
    @NonNull public final String mAdParams;
    public final boolean mIsEnabled;
    public final boolean mDownloaded;
    public final int mDuration;

    public MediaData(@NonNull final MediaIdentifier id,
                      @NonNull final String title,
                      @NonNull final String subtitle,
                      @Nullable final String description,
                      @Nullable final Uri iconUri,
                      @Nullable final String adParams,
                      final boolean isEnabled,
                      final boolean downloaded,
                      final int duration)
    {
        mId = id;
        mTitle = title;
        mSubtitle = subtitle;
        mDescription = description;
        mIconUri = iconUri;
        mAdParams = adParams;
        mIsEnabled = isEnabled;
        mDownloaded = downloaded;
        mDuration = duration;
    }

    /**
     * Shorthand for the full content-id constructor, with downloaded false and duration 0.
     */
    public MediaData(@NonNull final String contentId,
                     @NonNull final String title,
                     @NonNull final String subtitle,
                     @Nullable final String description,
                     @Nullable final Uri iconUri,
                     final boolean isStation,
                     @Nullable final String adParams,
                     final boolean isEnabled)
    {
        this(contentId, title, subtitle, description, iconUri, isStation, adParams, isEnabled, false, 0);
    }

    public MediaData(@NonNull final String contentId,
                     @NonNull final String title,
                     @NonNull final String subtitle,
                     @Nullable final String description,
                     @Nullable final Uri iconUri,
                     final boolean isStation,
                     @Nullable final String adParams,
                     final boolean isEnabled,
                     boolean downloaded,
                     int duration)
    {
        // The identifier's type comes only from isStation: true gives STATION and false gives
        // EPISODE.
        mId = new MediaIdentifier(contentId, isStation ? MediaType.STATION : MediaType.EPISODE);
        mTitle = title;
        mSubtitle = subtitle;
        mDescription = description;
        mIconUri = iconUri;
        mAdParams = adParams;
        mIsEnabled = isEnabled;
        mDownloaded = downloaded;
        mDuration = duration;
    }

    public MediaData(@NonNull final MediaDescriptionCompat mediaDescription) {

        // Reads the object returned by mediaDescription.b() four times, each time through
        // requireNonNull, so a null result throws NullPointerException. downloaded is true only
        // when the download-status long equals 2. The duration long is taken as milliseconds and
        // truncated to whole seconds before the int cast, e.g. 125999 becomes 125.
        this(MediaDescriptionCompatExt.getMediaIdentifier(mediaDescription),
                (String)mediaDescription.h(),
                (String) mediaDescription.g(),
                (String) mediaDescription.a(),
                mediaDescription.d(),
                Objects.requireNonNull(mediaDescription.b()).getString("adParams"),
                Objects.requireNonNull(mediaDescription.b()).getBoolean("enabled"),
                Objects.requireNonNull(mediaDescription.b()).getLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS) == 2,
                (int) TimeUnit.MILLISECONDS.toSeconds(Objects.requireNonNull(mediaDescription.b()).getLong(MediaMetadataCompat.METADATA_KEY_DURATION))
        );
    }

    /**
     * Copies every field of base except the subtitle, which is replaced by overrideSubtitle.
     */
    public MediaData(@NonNull final MediaData base, @Nullable final String overrideSubtitle) {

        this(
                base.mId,
                base.mTitle,
                overrideSubtitle,
                base.mDescription,
                base.mIconUri,
                base.mAdParams,
                base.mIsEnabled,
                base.mDownloaded,
                base.mDuration);
    }

    /**
     * Maps a non-podcast Playable to a STATION item, and a PODCAST type throws
     * IllegalArgumentException. The description is kept only for PlayableFull instances, and the
     * icon Uri is null when there is no icon URL. downloaded and duration fall to false and 0
     * through the eight-argument constructor.
     */
    public static MediaData of(@NonNull Playable playable) {
        if (playable.getType() == PlayableType.PODCAST) {
            throw new IllegalArgumentException(String.format("Podcasts are not MediaData, cannot map [%s]", playable));
        }

        MediaData value = new MediaData(
                playable.getId(),
                playable.getTitle(),
                playable.getPlayableInfo(),
                playable instanceof PlayableFull ? playable.getDescription() : null,
                playable.getIconUrl() == null ? null : Uri.parse(playable.getIconUrl()),
                true,
                playable.getAdParams(),
                playable.isEnabled());
        return value;
    }

    /**
     * Maps an Episode to an EPISODE item with its download flag and duration, using the parent
     * title as the subtitle. A null icon URL is parsed as an empty string, so unlike the Playable
     * mapping the icon Uri is not null.
     */
    public static MediaData of(@NonNull Episode playable) {

        MediaData value = new MediaData(
                playable.getId(),
                playable.getTitle(),
                playable.getParentTitle(),
                playable.getDescription(),
                Uri.parse(playable.getIconUrl() != null ? playable.getIconUrl() : ""),
                false,
                playable.getAdParams(),
                playable.isEnabled(),
                playable.isFullyDownloaded(),
                playable.getDuration()
        );
        return value;
    }

    // START Getter & Setter
    // ------------------------------------------------------

    @NonNull
    public String getAdParams() {

        return mAdParams;
    }

    @Nullable
    public String getDescription() {

        return mDescription;
    }

    @Nullable
    public Uri getIconUri() {

        return mIconUri;
    }

    public MediaIdentifier getIdentifier() {

        return mId;
    }

    @NonNull
    public String getSubtitle() {

        return mSubtitle;
    }

    @NonNull
    public String getTitle() {

        return mTitle;
    }

    public MediaType getType() {

        return mId.type;
    }

    public int getDuration() {

        return mDuration;
    }

    public boolean isDownloaded() {

        return mDownloaded;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    // END Getter & Setter
    // ------------------------------------------------------

    public boolean isEndlessStream() {

        // True exactly when the identifier type is STATION, which of(Playable) always produces and
        // of(Episode) never does.
        return mId.type == MediaType.STATION;
    }

    // START EQUALITY
    // ------------------------------------------------------

    @Override
    public boolean equals(@Nullable Object o) {

        if (this == o) {
            return true;
        }
        if (o == null || o.getClass() != MediaData.class) {
            return false;
        }
        MediaData mediaData = (MediaData) o;
        // Compares duration, id, title, subtitle, description and icon. Ad parameters, enabled and
        // downloaded do not take part, so items that differ only in those are equal.
        return (mDuration == mediaData.mDuration) && Objects.equals(mId, mediaData.mId) &&
                Objects.equals(mTitle, mediaData.mTitle) &&
                Objects.equals(mSubtitle, mediaData.mSubtitle) &&
                Objects.equals(mDescription, mediaData.mDescription) &&
                Objects.equals(mIconUri, mediaData.mIconUri);
    }

    @Override
    public int hashCode() {

        // Hashes the same six fields that equals compares, so equal items get equal hash codes.
        return Objects.hash(mId, mTitle, mSubtitle, mDescription, mIconUri, mDuration);
    }

    // END EQUALITY
    // ------------------------------------------------------

    @NonNull
    @Override
    public String toString() {

        // Lists the same fields as equals, leaving out the ad parameters and the two flags.
        final StringBuilder sb = new StringBuilder("MediaData{");
        sb.append("mId='").append(mId).append('\'');
        sb.append(", mTitle='").append(mTitle).append('\'');
        sb.append(", mSubtitle='").append(mSubtitle).append('\'');
        sb.append(", mDescription='").append(mDescription).append('\'');
        sb.append(", mIconUri=").append(mIconUri);
        sb.append(", mDuration=").append(mDuration);
        sb.append('}');
        return sb.toString();
    }
}
