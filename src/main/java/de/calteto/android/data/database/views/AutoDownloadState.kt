/*
 * Pairs a podcast id with whether that podcast is set to download automatically.
 */
package de.calteto.android.data.database.views

data class AutoDownloadState (

    val podcastId : String,
    val isAutoDownload : Boolean

)
