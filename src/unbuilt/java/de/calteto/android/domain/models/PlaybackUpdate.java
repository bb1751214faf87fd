/*
 * Bundles what one playback change carries: the app's own MediaData, which may be null, together
 * with the framework PlaybackStateCompat and MediaMetadataCompat. All three fields are public and
 * have setters, so an instance can be updated in place. equals and hashCode are built from all
 * three. getId and isPlaying derive their values from the app data and the playback state.
 */
package de.calteto.android.domain.models;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class PlaybackUpdate {

    public MediaData mAppData;
    public PlaybackStateCompat mPlaybackState;
    public MediaMetadataCompat mMetadata;

    public PlaybackUpdate(@Nullable final MediaData appData,
                          @NonNull final PlaybackStateCompat playbackState,
                          @NonNull final MediaMetadataCompat metadata) {

        mAppData = appData;
        mPlaybackState = playbackState;
        mMetadata = metadata;
    }

    public MediaData getAppData() {

        return mAppData;
    }

    public String getId() {

        // Returns null instead of throwing when no app data is attached.
        return mAppData == null ? null : mAppData.getIdentifier().mediaId;
    }

    public MediaMetadataCompat getMetadata() {

        return mMetadata;
    }

    public PlaybackStateCompat getPlaybackState() {

        return mPlaybackState;
    }

    public boolean isPlaying() {

        // Compares the value returned by mPlaybackState.j() with STATE_PLAYING, so mPlaybackState
        // must be non-null here.
        return mPlaybackState.j() == PlaybackStateCompat.STATE_PLAYING;
    }

    public void setAppData(final MediaData appData) {

        mAppData = appData;
    }

    public void setMetadata(final MediaMetadataCompat metadata) {

        mMetadata = metadata;
    }

    public void setPlaybackState(final PlaybackStateCompat playbackState) {

        mPlaybackState = playbackState;
    }

    @Override
    public boolean equals(@Nullable Object playbackUpdate) {

        if (this == playbackUpdate) {
            return true;
        }
        if (playbackUpdate == null || playbackUpdate.getClass() != PlaybackUpdate.class) {
            return false;
        }
        PlaybackUpdate update = (PlaybackUpdate) playbackUpdate;
        return Objects.equals(mAppData, update.mAppData) &&
                Objects.equals(mPlaybackState, update.mPlaybackState) &&
                Objects.equals(mMetadata, update.mMetadata);
    }

    @Override
    public int hashCode() {

        // The hash depends on mutable fields, so changing any of them while the instance sits in a
        // hash-based set or map makes it unreachable there.
        return Objects.hash(mAppData, mPlaybackState, mMetadata);
    }

    @NonNull
    @Override
    public String toString() {

        final StringBuilder sb = new StringBuilder("PlaybackUpdate{");
        sb.append("mAppData=").append(mAppData);
        sb.append(", mPlaybackState=").append(mPlaybackState);
        sb.append(", mMetadata=").append(mMetadata);
        sb.append('}');
        return sb.toString();
    }
}
