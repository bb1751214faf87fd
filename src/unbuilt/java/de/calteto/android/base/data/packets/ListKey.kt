package de.calteto.android.base.data.packets

import de.calteto.android.base.consts.ListSystemName

/**
 * Key for list request which specifies the list name to be fetched and is
 * associated with the list of playables
 */
data class ListKey(
        val list: ListSystemName
) : RepoKey {
    override fun asStringKey(): String {
        return list.identifier
    }

    /**
     * The list decides API interest; this key adds no rule of its own.
     */
    override fun hasApiInterest(): Boolean {
        return list.hasApiInterest()
    }
}
