/*
 * Kinds of simple dialog, each paired with a tag string. A constant is parcelled as its name only,
 * so reordering the constants leaves the written form unchanged, but renaming one changes it.
 */
package de.calteto.android.appbase.ui.widgets

import android.os.Parcel
import android.os.Parcelable

import unnamed.SimpleDialogTypeCreator

enum class SimpleDialogType(val tag: String) : Parcelable {
    LOGOUT("SIMPLE_DIALOG_LOGOUT"),

    SETTINGS_GOOGLE("SIMPLE_DIALOG_SETTINGS_GOOGLE"),

    PRIME_SUCCESS("SIMPLE_DIALOG_PRIME_SUCCESS"),

    WIFI_DOWNLOAD("SIMPLE_DIALOG_WIFI_DOWNLOAD"),

    WIFI_STREAM("SIMPLE_DIALOG_WIFI_STREAM"),

    INFORMATIVE("SIMPLE_DIALOG_INFORMATIVE");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the constant's name is written. The tag is not written, because it is fixed for
        // each constant.
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = SimpleDialogTypeCreator(23)
    }
}
