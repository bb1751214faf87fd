/*
 * Wraps a list name given at runtime as a parcelable podcast list system name whose identifier is
 * that name and which always reports API interest.
 */
package de.calteto.android.base.consts

import kotlinx.parcelize.Parcelize

@Parcelize
data class DynamicPodcastListSystemName @JvmOverloads constructor(
    private val dynamicName: String,
    override val defaultDisplayType: DisplayType = DisplayType.CAROUSEL
) : PodcastListSystemName {
    override fun getIdentifier(): String {
        return dynamicName
    }

    override fun hasApiInterest(): Boolean {
        return true
    }
}
