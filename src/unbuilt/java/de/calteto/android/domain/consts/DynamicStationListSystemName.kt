/*
 * Station list system name with an identifier given at runtime and a default display type of
 * CAROUSEL unless one is passed in. It always reports API interest. In a parcel it writes the name
 * and then the display type's name, and its Creator reads them back in that same order. The data
 * class bases equality on both fields.
 */
package de.calteto.android.domain.consts

import android.os.Parcel
import android.os.Parcelable

/**
 * Dynamic [StationListSystemName] variation with an identifier given at runtime.
 */
data class DynamicStationListSystemName @JvmOverloads constructor(
    private val dynamicName: String,
    private val defaultDisplayType: DisplayType = DisplayType.CAROUSEL
) : StationListSystemName {

    /**
     * The write order must match createFromParcel: the name string first, then the display type.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dynamicName)
        // DisplayType writes its constant name as a second string.
        defaultDisplayType.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getIdentifier(): String {
        return dynamicName
    }

    override fun getDefaultDisplayType(): DisplayType {
        return defaultDisplayType
    }

    /**
     * Always true, unlike FirebaseListSystemName.
     */
    override fun hasApiInterest(): Boolean {
        return true
    }

    // The getDefaultTitle method is not overridden.

    class Creator : Parcelable.Creator<DynamicStationListSystemName> {
        override fun createFromParcel(parcel: Parcel): DynamicStationListSystemName {
            // Throws if the first string is null. The second string goes through
            // DisplayType.CREATOR, which throws on an unknown name.
            return DynamicStationListSystemName(parcel.readString()!!, DisplayType.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<DynamicStationListSystemName?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DynamicStationListSystemName> = Creator()
    }
}
