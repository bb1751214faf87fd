/*
 * Station list system name for Firebase lists. Only the name comes from the caller; the display
 * type is always CAROUSEL and API interest is always false. Since the display type is a constant,
 * the parcel carries just the name string, and the Creator rebuilds the object from that single
 * string.
 */
package de.calteto.android.domain.consts

import android.os.Parcel
import android.os.Parcelable

/**
 * [StationListSystemName] variation for Firebase lists, which has no API interest.
 */
data class FirebaseListSystemName(
    private val mName: String
) : StationListSystemName {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mName)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getIdentifier(): String {
        return mName
    }

    /**
     * Fixed and not stored, so it is not written to the parcel.
     */
    override fun getDefaultDisplayType(): DisplayType {
        return DisplayType.CAROUSEL
    }

    override fun hasApiInterest(): Boolean {
        // Always false, unlike the dynamic list names, which return true.
        return false
    }

    class Creator : Parcelable.Creator<FirebaseListSystemName> {
        override fun createFromParcel(parcel: Parcel): FirebaseListSystemName {
            // Throws if the parcel's string is null.
            return FirebaseListSystemName(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FirebaseListSystemName?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FirebaseListSystemName> = Creator()
    }
}
