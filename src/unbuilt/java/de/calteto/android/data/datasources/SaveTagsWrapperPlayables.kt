/*
 * Stores tagged playables by merging the wrapped playables into the playable table, then updating
 * their tags and tag relations for the given type.
 */
package de.calteto.android.data.datasources

import de.calteto.android.base.consts.PlayableType
import de.calteto.android.base.models.PlayableTagsWrapper

internal suspend fun DatabaseDataSource.saveTagsWrapperPlayables(
    wrapperList: List<PlayableTagsWrapper>,
    playableType: PlayableType,
) {
    database.playableDao.mergePlayables(wrapperList.map { it.playable })
    updateTagsAndRelations(playableType, wrapperList)
}
