/*
 * Lists the display types a list can have, maps API strings onto them and lets them travel in
 * Parcels. Gson matches JSON through the SerializedName names and alternates. The of lookup is
 * different: it matches lowercased constant names only and ignores those alternates. A parcel
 * holds the constant's name as a string, and the Creator turns it back into a constant with
 * valueOf.
 */
package de.calteto.android.domain.consts

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * Recognized display types for lists as passed by the API.
 */
enum class DisplayType : Parcelable {
    /**
     * SONG and SELECTION_LIST have no SerializedName, so Gson matches them only by their exact
     * constant name.
     */
    SONG,

    SELECTION_LIST,

    @SerializedName(
        value = "list",
        alternate = ["LIST", "List", "defaultList", "DefaultList"]
    )
    LIST,

    @SerializedName(
        value = "numbered_list",
        alternate = ["numberedlist", "NUMBERED_LIST", "numberedList", "NumberedList"]
    )
    NUMBERED_LIST,

    @SerializedName(
        value = "carousel",
        alternate = ["CAROUSEL", "Carousel"]
    )
    CAROUSEL,

    CAROUSEL_CENTERED_TITLE;

    override fun describeContents(): Int {
        return 0
    }

    val isListModule: Boolean
        get() {
            // The when must cover every constant, so a new constant won't compile until it is
            // sorted in here.
            return when (this) {
                SONG, SELECTION_LIST, LIST, NUMBERED_LIST -> true
                CAROUSEL, CAROUSEL_CENTERED_TITLE -> false
            }
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<DisplayType> {
        override fun createFromParcel(parcel: Parcel): DisplayType {
            // This throws if the string is null (!!) or is not an exact constant name (valueOf).
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DisplayType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayType> = Creator()

        private val lookup: MutableMap<String, DisplayType> = HashMap()

        init {
            for (displayType in entries) {
                // Keys are lowercased names. For example, of("Numbered_List") finds NUMBERED_LIST,
                // but "numberedList" gives null because the underscore is missing.
                lookup[displayType.name.lowercase()] = displayType
            }
        }

        @JvmStatic
        fun of(displayType: String?): DisplayType? {
            // A null name gives null instead of throwing.
            if (displayType == null) return null
            return lookup[displayType.lowercase()]
        }
    }
}
