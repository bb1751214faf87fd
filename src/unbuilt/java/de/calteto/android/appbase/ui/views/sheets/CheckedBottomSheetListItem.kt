/*
 * A parcelable sheet row that carries a check state, a float value and an Action4 for check
 * changes. Parcelize generates its parcel code from all constructor properties.
 */
package de.calteto.android.appbase.ui.views.sheets

import android.os.Parcelable

import androidx.annotation.DrawableRes

import kotlinx.parcelize.Parcelize

import unnamed.Action4
import unnamed.SheetItem
import unnamed.SheetItemType

@Parcelize
data class CheckedBottomSheetListItem constructor(
    override val action: SheetItemType,
    override val title: String,
    val isChecked: Boolean,
    val checkValue: Float,
    @DrawableRes
    override val iconRes: Int? = null,
    val checkAction: Action4
) : SheetItem, Parcelable
