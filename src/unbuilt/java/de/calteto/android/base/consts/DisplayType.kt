/*
 * Lists the module display types, marks which are list-style, and resolves a type from a string
 * case-insensitively through a map of lowercased names built once in the companion; parcels carry
 * only the constant's name.
 */
package de.calteto.android.base.consts

import aj.b_2
import android.os.Parcel
import android.os.Parcelable
import java.util.HashMap

enum class DisplayType : Parcelable {
    SONG,
    SELECTION_LIST,

    @b_2(value = "list", alternate = ["LIST", "List", "defaultList", "DefaultList"])
    LIST,

    @b_2(value = "numbered_list", alternate = ["numberedlist", "NUMBERED_LIST", "numberedList", "NumberedList"])
    NUMBERED_LIST,

    @b_2(value = "carousel", alternate = ["CAROUSEL", "Carousel"])
    CAROUSEL,

    CAROUSEL_CENTERED_TITLE;

    /**
     * True for the four list-style types; CAROUSEL and CAROUSEL_CENTERED_TITLE give false.
     */
    fun isListModule(): Boolean {
        return this == SONG || this == SELECTION_LIST || this == LIST || this == NUMBERED_LIST
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {

        // Case-insensitive lookup by lowercased enum name
        @JvmStatic
        fun of(displayType: String?): DisplayType? {
            // A null input returns null before any lookup; "Carousel" lowercases to "carousel" and
            // maps to CAROUSEL, while an unmatched string gives null.
            return lookup[displayType?.lowercase() ?: return null]
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DisplayType> = Creator()

        private val lookup: MutableMap<String, DisplayType> = HashMap()

        init {
            for (type in entries) {
                lookup[type.name.lowercase()] = type
            }
        }
    }

    class Creator : Parcelable.Creator<DisplayType> {
        override fun createFromParcel(parcel: Parcel): DisplayType {
            // Reads back the name written by writeToParcel; valueOf matches case-sensitively and
            // throws on an unknown name, and !! throws on null.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DisplayType?> {
            return arrayOfNulls(size)
        }
    }
}
