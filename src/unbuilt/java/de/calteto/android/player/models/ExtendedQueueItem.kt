/*
 * Pairs a media session queue item with optional stream data and derives playback values from
 * both. Duration comes from the description's extras, while position and uri come from the stream
 * data, with -1 standing in when the source is absent. Player updates write the duration into that
 * same extras bundle, so later duration reads reflect them. Parcelling writes the queue item and
 * then the stream data.
 */
package de.calteto.android.player.models

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat

import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.models.DataModel
import de.calteto.android.base.models.StreamData

import unnamed.Logging
import unnamed.ExtendedQueueItemCreator

data class ExtendedQueueItem(
    val queueItem: MediaSessionCompat.QueueItem,
    var playlistData: StreamData? = null
) : DataModel {

    constructor(description: MediaDescriptionCompat, id: Long) : this(MediaSessionCompat.QueueItem(description, id))

    val description: MediaDescriptionCompat get() = queueItem.description

    val queueId: Long get() = queueItem.queueId

    /**
     * When the extras exist but lack the key, Bundle.getLong yields 0, not -1; only a null extras
     * bundle gives -1.
     */
    val duration: Long
        get() = description.extras?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: -1L

    var position: Long
        get() = playlistData?.playbackPosition ?: -1L
        set(value) {
            // With no stream data the set is dropped, so the getter keeps returning -1.
            playlistData?.let { it.playbackPosition = value }
        }

    val uri: Uri? get() = playlistData?.uri

    /**
     * A null media id throws NullPointerException through the !! operator.
     */
    val mediaIdentifier: MediaIdentifier get() = MediaIdentifier.fromString(description.mediaId!!)

    /**
     * Stores a duration known to the player in the description's extras
     * and marks the item as updated by the player.
     *
     * @param durationMillis the currently known duration
     */
    fun updateWithPlayerDuration(durationMillis: Long) {
        Logging.tree.log("""updateWithPlayerDuration [%s] with: durationMillis = [%d]""",
            description.mediaId,
            durationMillis)
        // With null extras nothing is stored and duration stays -1.
        description.extras?.let {
            it.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, durationMillis)

            it.putBoolean("updatedByPlayer", true)
        }
    }

    /**
     * @return true if the description's extras flag the stream as endless
     */
    fun isEndlessStream() : Boolean = description.extras?.getBoolean("endless") == true

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtendedQueueItem> = ExtendedQueueItemCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The queue item goes first, ahead of the nullable stream data, and reading must follow
        // that order.
        dest.writeParcelable(queueItem, flags)
        dest.writeParcelable(playlistData, flags)
    }

}
