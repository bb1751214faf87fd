/*
 * Declares highlight-list reads, as Flow or as LiveData with a limit, and a merge of onboarding
 * tags into a set of Tag values.
 */
package de.calteto.android.data.repositories.domain

import androidx.lifecycle.LiveData
import de.calteto.android.base.consts.ListSystemName
import de.calteto.android.base.models.Tag
import de.calteto.android.base.models.firebase.OnboardingTag
import kotlinx.coroutines.flow.Flow

interface ExternalListDomain {
    fun fetchHighlightList(highlightListName: ListSystemName): Flow<*>
    fun fetchAllHighlightList(highlightListName: ListSystemName, limit: Int): LiveData<*>
    fun getHighlightsUpdates(): LiveData<*>
    /**
     * Both minimums default to 3. Returning a Set means duplicate tags collapse into one.
     */
    fun mergeUserInterests(
        selectedTags: Collection<OnboardingTag>,
        minStationLists: Int = 3,
        minPodcastLists: Int = 3
    ): Set<Tag>
}
