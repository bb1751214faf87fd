package de.calteto.android.base.consts

/**
 * A designator for the exact type of content the [de.calteto.android.base.models.MediaItem]
 * represents
 */
enum class MediaItemType {
    /**
     * UNSUPPORTED covers items that none of the other three types describe.
     */
    STREAM, PLAYLIST, HLS_CANDIDATE, UNSUPPORTED
}
