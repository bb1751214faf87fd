package de.calteto.android.appbase.ui.widgets

import android.os.Parcel
import android.os.Parcelable

import unnamed.DialogActionCreator

/**
 * An action for a dialog. [dismissOnClick] controls if the dialog should be
 * dismissed on click.
 */
data class DialogAction(
    val title: String,
    val dismissOnClick: Boolean = true
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The title is written first, then dismissOnClick as 1 or 0. CREATOR has to read the fields
     * back in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(if (dismissOnClick) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = DialogActionCreator(16)
    }
}
