/*
 * Declares a contract with one call that fetches a station's songs, optionally limited by count,
 * as LiveData.
 */
package de.calteto.android.data.repositories.domain

import androidx.lifecycle.LiveData

interface MediaItemDomain {
    fun fetchSongs(stationId: String,count: Int?): LiveData<*>
}
