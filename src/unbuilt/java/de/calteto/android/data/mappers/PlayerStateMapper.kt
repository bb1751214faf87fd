package de.calteto.android.data.mappers

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.models.PlayerState
import de.calteto.android.data.media.MediaBuilderCore
import unnamed.AppLogger
import java.lang.reflect.Type

/**
 * Mapper class to transform [PlayerState] to [PlaybackStateCompat] and vice versa, as well as
 * [MediaSessionCompat.QueueItem]s to a serialized value and vice versa.
 */
class PlayerStateMapper internal constructor(private val gson: Gson) {

    /**
     * Converts a [PlayerState] to a [PlaybackStateCompat]
     *
     * @param entity The object to convert
     * @return The converted object or `null`, if the mapping is not possible
     */
    fun map(entity: PlayerState?): PlaybackStateCompat? {
        // A null entity maps to null instead of an empty playback state.
        entity ?: return null

        // 1. Check if mediaId is defined
        val mediaId = entity.mediaId
        // Without a media id there is nothing to restore later, so null or empty ids give no
        // state.
        if (mediaId.isNullOrEmpty())
            return null

        // 2. Deserialize mediaId
        try {
            // The parsed result is discarded; the call only rejects ids that MediaIdentifier
            // cannot parse, so no state carries an unreadable id.
            MediaIdentifier.fromUniqueId(mediaId)
        } catch (e: IllegalArgumentException) {
            return null
        }

        // 3. Pack mediaId into extras
        val extras = Bundle().apply {
            // map(PlaybackStateCompat) reads the id back from this same key, so both sides must
            // use the same key.
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
        }

        // 4. Pack the rest of the values into a PlaybackState
        return PlaybackStateCompat.Builder()
                .setState(entity.state, entity.position, entity.playbackSpeed)
                .setActiveQueueItemId(entity.activeQueueItemId)
                .setExtras(extras) // for accessing mediaId later on
                .build()
    }

    /**
     * Deserialize the queue information from given [PlayerState].
     *
     * @param playerState The PlayerState object to extract serialzed queue item data from.
     * @return The deserialized queue.
     */
    fun mapQueue(playerState: PlayerState?): List<MediaSessionCompat.QueueItem>? {
        // A null state, a null queue or an empty string all give null, not an empty list.
        val json: String? = playerState?.queue?.takeIf { it.isNotEmpty() }

        json ?: return null

        // The anonymous TypeToken subclass keeps the element type at runtime; a plain List class
        // would not tell Gson to build QueueItemData objects.
        val collectionType: Type = object : TypeToken<MutableList<QueueItemData>>() {}.type

        // Deserialize JSON string to list of data objects
        val list: List<QueueItemData> = gson.fromJson(json, collectionType) ?: emptyList()

        val resultList = list
        // This logs the whole queue JSON on every restore.
        AppLogger.d("Deserialize queue with: result = [%s], source = [%s]", resultList, json)

        // Build queue items from data objects
        return MediaBuilderCore.fromData(resultList)
    }

    /**
     * Serialize a collection of queue items.
     *
     * @param queue The given source of queue items.
     * @return The serialized queue, a String object containing JSON string.
     */
    fun mapQueue(queue: List<MediaSessionCompat.QueueItem>): String {
        // Extract data objects from queue items
        val list = MediaBuilderCore.toData(queue)

        // Serialize to JSON
        val collectionType: Type = object : TypeToken<MutableList<QueueItemData>>() {}.type
        // This uses the same type token as the reader, so a serialized queue reads back with the
        // same element type.
        val json = gson.toJson(list, collectionType)

        AppLogger.d("Serialize queue with: source = [%s], result = [%s]", queue, json)
        return json
    }

    /**
     * Converts a [PlaybackStateCompat] to a [PlayerState]
     *
     * @param playbackState The object to convert or `null`
     * @return The converted object or `null`, if the mapping is not possible
     */
    fun map(playbackState: PlaybackStateCompat?): PlayerState? {
        playbackState ?: return null

        // 1. Check if there is the extra information
        val extras = playbackState.extras ?: return null

        // 2. Otherwise start building the new object
        return PlayerState().apply {
            state = playbackState.state
            activeQueueItemId = playbackState.activeQueueItemId
            position = playbackState.position
            // If the extras lack the key, mediaId is null, and map(PlayerState) returns null for
            // the result.
            mediaId = extras.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
            playbackSpeed = playbackState.playbackSpeed
        }
    }
}
