/*
 * Declares how a Recommendation is written, replacing on conflict, and read back for a given
 * playable type.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.consts.PlayableType
import de.calteto.android.base.models.Recommendation
import unnamed.nf5

internal interface RecommendationDao {
    suspend fun insertOrReplace(item: Recommendation)

    fun fetch(type: PlayableType): nf5<Recommendation?>
}
