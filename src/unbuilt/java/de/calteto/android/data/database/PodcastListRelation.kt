package de.calteto.android.data.database

/**
 * Links one podcast to one playable list by their ids.
 */
data class PodcastListRelation(
    override val playableListId: Long,
    val podcastId: String,
    // Used to determine the index within a list
    val insertIndex: Int? = null
) : PlayableListRelation
