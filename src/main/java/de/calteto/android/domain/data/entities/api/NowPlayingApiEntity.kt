/*
 * Carries an optional title and station id, both null by default, as a Parcelable.
 */
package de.calteto.android.domain.data.entities.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NowPlayingApiEntity(
    val title: String? = null,
    val stationId: String? = null
) : Parcelable
