/*
 * Describes a list item with display colors, logo URLs paired with resolutions (each URL possibly
 * null), optional user data, and a comparison that ignores user data.
 */
package de.calteto.android.base.models

interface DecoratedItem : UiListItem {
    fun equalsExcludingUserData(other: DecoratedItem): Boolean
    val strikingColors: StrikingColors
    val logoUrls: List<Pair<LogoResolution, String?>>
    val user: UserData?
}
