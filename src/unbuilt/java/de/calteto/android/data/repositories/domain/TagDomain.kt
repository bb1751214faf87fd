/*
 * Looks up tags by type, either singly, as a full list, or as a shortlist of a given count.
 */
package de.calteto.android.data.repositories.domain

import androidx.lifecycle.LiveData
import de.calteto.android.base.consts.TagType
import de.calteto.android.base.models.Tag
import kotlinx.coroutines.flow.Flow

interface TagDomain {
    /**
     * Returns its keys directly, without a Resource wrapper.
     */
    fun fetchTagKeysByValues(tagValues: List<String>, type: TagType): List<String>
    fun getTagsOfType(tagType: TagType): Flow<Resource<List<Tag>?>>
    fun getTagOfType(tagId: String, type: TagType): LiveData<Resource<Tag?>>
    fun getTagShortlistByConfig(tagType: TagType, count: Int): LiveData<Resource<List<Tag>?>>
}
