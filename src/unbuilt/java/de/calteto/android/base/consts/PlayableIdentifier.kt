/*
 * Pairs a slug with a PlayableType and implements Parcelable by hand. writeToParcel stores the
 * slug and then the type ordinal. The CREATOR reads them back in the same order through the
 * secondary constructor.
 */
package de.calteto.android.base.consts

import android.os.Parcel
import android.os.Parcelable
import de.calteto.android.base.models.Identifier
import unnamed.FieldAlias
import unnamed.PlayableType

data class PlayableIdentifier(
    @field:FieldAlias(alternate = ["slug", "mSlug"], value = "identifierSlug") override val slug: String,
    @field:FieldAlias(alternate = ["playableType", "mPlayableType"], value = "type") val type: PlayableType
) : Identifier, Parcelable {

    /**
     * The reads must follow writeToParcel's order; a null slug throws NullPointerException through
     * !!.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, playableTypeFrom(parcel.readInt()))

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(slug)
        // Only the ordinal is stored, so reordering the PlayableType entries changes what existing
        // parcels decode to.
        parcel.writeInt(type.ordinal)
    }

    companion object CREATOR : Parcelable.Creator<PlayableIdentifier> {
        override fun createFromParcel(parcel: Parcel): PlayableIdentifier {
            return PlayableIdentifier(parcel)
        }

        override fun newArray(size: Int): Array<PlayableIdentifier?> {
            return arrayOfNulls(size)
        }

        // Out-of-range ordinals fall back to STATION
        private fun playableTypeFrom(readInt: Int) =
            if (readInt >= 0 && readInt < PlayableType.entries.size) PlayableType.entries[readInt]
            else PlayableType.STATION
    }
}
