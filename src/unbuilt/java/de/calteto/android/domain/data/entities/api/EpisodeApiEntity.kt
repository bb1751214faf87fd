/*
 * Holds one episode as received from the API, with every field nullable and defaulting to null,
 * and reports through validate whether the entry is usable.
 */
package de.calteto.android.domain.data.entities.api

import lg.a_2

/**
 * Episode API object
 */
data class EpisodeApiEntity(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val parentId: String? = null,
    val parentTitle: String? = null,
    val parentLogo44x44: String? = null,
    val parentLogo100x100: String? = null,
    val parentLogo175x175: String? = null,
    val parentLogo300x300: String? = null,
    val parentLogo630x630: String? = null,
    val parentLogo1200x1200: String? = null,
    val parentLogo2160x2160: String? = null,
    val strikingColor1: String? = null,
    val strikingColor2: String? = null,
    val publishDate: Long? = null,
    val duration: Int? = null,
    val url: String? = null
) : ApiEntity {
    override fun validate(): Boolean {
        // Rejects the entity when id is null or fails the Ye.s_2.u0 check, or when title or
        // parentId is null or empty. Other fields such as url and duration are never checked.
        if (id == null || Ye.s_2.u0(id) || title.isNullOrEmpty() || parentId.isNullOrEmpty()) {
            // The whole entity is logged before false is returned.
            a_2.a.i("API Data invalid: ID, parent and title cannot be empty for [%s]", this)
            return false
        }

        return true
    }
}
