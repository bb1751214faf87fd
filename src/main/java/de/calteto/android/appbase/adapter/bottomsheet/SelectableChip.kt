/*
 * Parcelable chip model with id, title, type and a mutable selected flag.
 */
package de.calteto.android.appbase.adapter.bottomsheet

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectableChip(
    @JvmField val id: String,
    val title: String,
    var selected: Boolean,
    val type: String
) : Parcelable
