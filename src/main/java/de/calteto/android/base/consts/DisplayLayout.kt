package de.calteto.android.base.consts

/**
 * Different layouts used to display a list of playables.
 */
enum class DisplayLayout {
    /**
     * Two layouts only; an exhaustive `when` over this enum must handle both.
     */
    LIST,
    CAROUSEL
}
