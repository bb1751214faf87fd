package de.calteto.android.data.database

/**
 * Links one episode to one episode list by their ids.
 */
data class EpisodeListRelation(
    val episodeListId: Long,
    val episodeId: String,
    // Used to determine the index within a list
    val insertIndex: Int? = null
)
