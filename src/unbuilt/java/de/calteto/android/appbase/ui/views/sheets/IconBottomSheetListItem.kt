/*
 * A parcelable sheet row with an optional drawable icon and a ComposableFunction click action. Its
 * parcel code is generated from the four constructor properties.
 */
package de.calteto.android.appbase.ui.views.sheets

import android.os.Parcelable

import androidx.annotation.DrawableRes

import kotlinx.parcelize.Parcelize

import unnamed.ComposableFunction
import unnamed.SheetItem
import unnamed.SheetItemType

@Parcelize
data class IconBottomSheetListItem constructor(
    override val action: SheetItemType,
    override val title: String,
    @DrawableRes
    override val iconRes: Int?,
    val clickAction: ComposableFunction
) : SheetItem, Parcelable
