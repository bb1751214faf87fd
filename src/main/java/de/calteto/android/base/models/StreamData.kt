/*
 * Pairs a stream Uri, which may be null, with a mutable playback position and flattens both into a
 * Parcel for transfer.
 */
package de.calteto.android.base.models

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class StreamData(
    val uri: Uri?,
    var playbackPosition: Long = 0,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match createFromParcel, which reads the Uri first and the position
     * second.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeLong(playbackPosition)
    }

    companion object CREATOR : Parcelable.Creator<StreamData> {
        override fun createFromParcel(parcel: Parcel): StreamData {
            return StreamData(
                uri = parcel.readParcelable(StreamData::class.java.classLoader),
                playbackPosition = parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<StreamData?> {
            return arrayOfNulls(size)
        }
    }
}
