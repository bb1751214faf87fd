package de.calteto.android.base.models

/**
 * An item counts as bookmarked only while its bookmark is non-null.
 */
interface Bookmarkable : DataModel {
    /**
     * Bookmark information.
     * This is _null_ if the item is not bookmarked.
     */
    val bookmark: FavoriteUserData?

    /**
     * Helper for the [bookmark] property, if it is not null.
     */
    fun isBookmarked() = bookmark != null
}
