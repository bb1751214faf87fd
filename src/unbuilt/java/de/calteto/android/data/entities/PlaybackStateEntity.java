/*
 * Holds one saved playback snapshot: state code, active queue item id, media id, position and
 * speed, all fixed at construction, plus a mutable mId that starts at 1. Identity and content are
 * compared separately. equals and hashCode look only at mId, so two snapshots with the same mId
 * are equal whatever they hold. deepEquals first requires that and then compares every playback
 * field.
 */
package de.calteto.android.data.entities;

import androidx.annotation.Nullable;

import java.util.Objects;

public class PlaybackStateEntity implements DataEntity {

    /**
     * Defaults to 1, so unless it is reassigned every instance shares one identity under equals
     * and hashCode.
     */
    public long mId = 1L;

    public final int mState;

    public final long mActiveQueueItemId;

    public final String mMediaId;

    public final long mPosition;

    public final float mPlaybackSpeed;

    public PlaybackStateEntity(int state, long activeQueueItemId, long position, String mediaId,
                               float playbackSpeed) {

        mState = state;
        mActiveQueueItemId = activeQueueItemId;
        mPosition = position;
        mMediaId = mediaId;
        mPlaybackSpeed = playbackSpeed;
    }

    @Override
    public boolean equals(@Nullable Object obj) {

        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != PlaybackStateEntity.class) {
            return false;
        }

        PlaybackStateEntity other = (PlaybackStateEntity) obj;
        return this.mId == other.mId;
    }

    public long getActiveQueueItemId() {

        return mActiveQueueItemId;
    }

    public String getMediaId() {

        return mMediaId;
    }

    public float getPlaybackSpeed() {

        return mPlaybackSpeed;
    }

    public long getPosition() {

        return mPosition;
    }

    public int getState() {

        return mState;
    }

    // DataEntity
    // -------------------------

    @Override
    public boolean deepEquals(@Nullable DataEntity other) {

        // Compares every field in addition to mId.
        if (!equals(other)) {
            return false;
        }
        // The cast cannot fail, because equals returned true and that needs the exact class
        // PlaybackStateEntity.
        PlaybackStateEntity o = (PlaybackStateEntity) other;
        // Float.compare treats two NaN speeds as equal and 0.0f and -0.0f as different, unlike ==.
        return mState == o.mState
                && mActiveQueueItemId == o.mActiveQueueItemId
                && mPosition == o.mPosition
                && Float.compare(mPlaybackSpeed, o.mPlaybackSpeed) == 0
                && Objects.equals(mMediaId, o.mMediaId);
    }

    @Override
    public int hashCode() {

        return Objects.hash(mId);
    }
}
