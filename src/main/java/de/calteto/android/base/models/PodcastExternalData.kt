/*
 * Parcelable podcast record: a required id, a playlist flag defaulting to false, and nullable
 * extras.
 */
package de.calteto.android.base.models

import android.os.Parcelable

@kotlinx.parcelize.Parcelize
data class PodcastExternalData(
    val podcastId: String,
    val isPlaylist: Boolean = false,
    val updates: String? = null,
    val subTitle: String? = null,
    val episodes: List<String>? = null,
) : Parcelable
