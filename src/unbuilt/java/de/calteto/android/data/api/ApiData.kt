package de.calteto.android.data.api

import de.calteto.android.domain.data.packets.RepoData
import de.calteto.android.domain.data.packets.RepoKey

/**
 * Repo data together with the count and offset of an API result.
 */
class ApiData<K : RepoKey> private constructor(original: RepoData<K>, val count: Int, val offset: Int)
    :
    RepoData<K>(original.key, original.limit, original.dependency) {

    companion object {

        @JvmStatic
        fun <K : RepoKey> make(data: RepoData<K>, count: Int, offset: Int)
                : ApiData<K> {
            // Key, limit and dependency are copied from data, which itself is not kept.
            return ApiData(data, count, offset)
        }
    }
}
