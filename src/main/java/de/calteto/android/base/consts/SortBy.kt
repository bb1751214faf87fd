package de.calteto.android.base.consts

/**
 * Specifies sorting criterion for the stored playables
 */
enum class SortBy {
    /**
     * Either the user's own ordering or the publish date.
     */
    USER_ORDERED_POSITION,
    PUBLISH_DATE
}
