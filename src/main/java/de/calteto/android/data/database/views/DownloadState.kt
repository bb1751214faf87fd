/*
 * Holds one episode's download-requested and download-done flags, both nullable, together with its
 * title, and exposes them through Downloadable.
 */
package de.calteto.android.data.database.views

import de.calteto.android.base.models.Downloadable

data class DownloadState (

    val episodeId : String,
    val downloadRequested : Boolean?,
    val downloadDone : Boolean?,
    val episodeTitle : String

) : Downloadable
{
    // The episode title serves as the Downloadable name.
    override val name: String
        get() = episodeTitle

    override val id: String
        get() = episodeId

}
