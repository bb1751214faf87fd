/*
 * A bottom-sheet list item that carries a switch state and a callback for toggling it, and writes
 * itself to a Parcel field by field. Parcel data is read back by position, so a reader has to take
 * the fields in exactly this order: action name, title, icon, checked flag, callback.
 */
package de.calteto.android.appbase.ui.views.sheets

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

import java.io.Serializable

import unnamed.Action4
import unnamed.SheetItem
import unnamed.SheetItemType
import unnamed.SwitchingParcelCreator

data class SwitchBottomSheetListItem(
    override val action: SheetItemType,
    override val title: String,
    @DrawableRes override val iconRes: Int?,
    val isChecked: Boolean,
    val switchAction: Action4<SheetItemType?, Context?, String?, Bundle?>
) : SheetItem, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action.name)
        parcel.writeString(title)

        // The nullable icon is written as a presence flag followed by the value only when there is
        // one. For example, an icon of 5 writes 1 and then 5, while null writes just 0.
        if (iconRes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(iconRes)
        }
        parcel.writeInt(if (isChecked) 1 else 0)
        // The cast throws a ClassCastException when the given switchAction does not implement
        // Serializable.
        parcel.writeSerializable(switchAction as Serializable)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = SwitchingParcelCreator(0)
    }
}
