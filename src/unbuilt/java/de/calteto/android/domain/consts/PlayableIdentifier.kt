package de.calteto.android.domain.consts

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import de.calteto.android.domain.models.Identifier

/**
 * Represents an identifier for something that can be played back (or at least is related to something like that).
 * It basically represents fields which make up an entity's unique identifier
 */
data class PlayableIdentifier(
    @SerializedName(value = "identifierSlug", alternate = ["slug", "mSlug"]) val identifierSlug: String,
    @SerializedName(value = "type", alternate = ["playableType", "mPlayableType"]) val type: PlayableType
) : Identifier, Parcelable {

    // An unknown type ordinal falls back to STATION
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().let { position ->
            if (position >= 0 && position < PlayableType.entries.size) {
                PlayableType.entries[position]
            } else PlayableType.STATION
        }
    )

    /**
     * Exposes identifierSlug as the Identifier slug.
     */
    override val slug: String
        get() = identifierSlug

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifierSlug)
        // The ordinal is written, so the constructor reads a string then an int, and changing
        // PlayableType's order changes what it reads back.
        parcel.writeInt(type.ordinal)
    }

    companion object CREATOR : Parcelable.Creator<PlayableIdentifier> {
        override fun createFromParcel(parcel: Parcel): PlayableIdentifier {
            // Reading is done by the Parcel constructor.
            return PlayableIdentifier(parcel)
        }

        override fun newArray(size: Int): Array<PlayableIdentifier?> {
            return arrayOfNulls(size)
        }
    }
}
