/*
 * Parcelable station list name whose identifier is the stored name; its display type is fixed at
 * CAROUSEL and, unlike the dynamic list names, it reports no API interest.
 */
package de.calteto.android.base.consts

import kotlinx.parcelize.Parcelize

@Parcelize
data class FirebaseListSystemName(private val mName: String) : StationListSystemName {
    override fun getIdentifier(): String {
        return mName
    }

    override val defaultDisplayType: DisplayType
        get() = DisplayType.CAROUSEL

    override fun hasApiInterest(): Boolean {
        return false
    }
}
