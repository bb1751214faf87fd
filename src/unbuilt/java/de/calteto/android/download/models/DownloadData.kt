/*
 * Holds a download's id and optional title as a parcelable data model, built either directly or
 * from a Downloadable payload. writeToParcel writes the id and then the title, so whatever reads
 * the parcel back must take them in that order.
 */
package de.calteto.android.download.models

import android.os.Parcel
import android.os.Parcelable

import de.calteto.android.base.models.DataModel
import de.calteto.android.base.models.Downloadable

import unnamed.ModelParcelCreator

data class DownloadData(
    val id: String,
    val title: String?
) : DataModel {

    /**
     * The payload's name becomes the title, so a null name leaves the title null.
     */
    constructor(payload: Downloadable) : this(id = payload.id, title = payload.name)

    companion object {
        // Shared creator; the index selects the model type it reads
        @JvmField
        val CREATOR: Parcelable.Creator<DownloadData> = ModelParcelCreator(20)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
    }

}
