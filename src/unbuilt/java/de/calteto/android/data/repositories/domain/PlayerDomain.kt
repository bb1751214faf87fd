/*
 * Declares the player-side state contract. Media-session playback state, queue, queue title and
 * metadata are pushed in through the set methods, and episode progress is written through the save
 * methods. Observers read the results back through the update streams, or through the current
 * queueTitle and activeItem values.
 */
package de.calteto.android.data.repositories.domain

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.ViewGroup

import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.consts.PlayableIdentifier

import kotlin.time.Duration

import unnamed.hh3
import unnamed.nf5
import unnamed.pj4

interface PlayerDomain {
    /**
     * The returned set holds Change values for the caller to act on; being a set, one update can
     * report several kinds or none.
     */
    fun setPlaybackStateUpdate(playbackState: PlaybackStateCompat): Set<Change>
    fun setQueueUpdate(queue: List<MediaSessionCompat.QueueItem>)
    fun setQueueTitleUpdate(playingContextTitle: String)
    fun setMetadataUpdate(metadata: MediaMetadataCompat)
    fun saveStartedTime(identifier: MediaIdentifier, timestamp: pj4)
    fun getQueueItem(identifier: MediaIdentifier): MediaSessionCompat.QueueItem?
    fun saveEpisodeDone(id: String, isDone: Boolean)

    fun saveEpisodePosition(id: String, position: Duration)

    fun saveEpisodeDuration(id: String, duration: Long)

    fun setEpisodeDoneToFalse()

    fun setPremiumStateHandled()

    /**
     * Both settable and nullable, so null is a legal assignment.
     */
    var playerViewContainer: ViewGroup?
    val positionUpdates: nf5<Long>
    val durationUpdates: nf5<Long>
    val playbackStateUpdates: nf5<PlaybackStateCompat>
    val inStreamMetadataUpdates: nf5<MediaMetadataCompat?>
    val currentPlayableUpdates: hh3<MediaMetadataCompat?>
    val episodeDoneUpdates: nf5<PlayableIdentifier>
    val queueTitle: String
    val activeItem: MediaSessionCompat.QueueItem?
    val queueUpdates: nf5<List<MediaSessionCompat.QueueItem>>

    enum class Change {
        ITEM, STATE, POSITION
    }
}
