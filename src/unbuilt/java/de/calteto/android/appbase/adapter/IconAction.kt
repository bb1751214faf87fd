/*
 * Enum of two icon actions, each carrying an int value, that can be placed in a Parcel;
 * writeToParcel stores only the constant's name, never its int value.
 */
package de.calteto.android.appbase.adapter

import android.os.Parcel
import android.os.Parcelable
import unnamed.EnumParcelCreator

enum class IconAction(val value: Int) : Parcelable {
    DOWNLOADS(1), BOOKMARKS(2);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IconAction> = EnumParcelCreator(12)
    }
}
