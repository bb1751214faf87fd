/*
 * Keys a list header request by the list's identifier, and reports no API interest.
 */
package de.calteto.android.base.data.packets

import de.calteto.android.base.consts.ListSystemName

data class HeaderKey(
        val list: ListSystemName
) : RepoKey {
    override fun asStringKey(): String {
        return list.identifier
    }

    override fun hasApiInterest(): Boolean = false
}
