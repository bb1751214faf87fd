package de.calteto.android.base.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import unnamed.JsonName

/**
 * Blocking information.
 *
 * @property isBlocked flag if blocked.
 * @property isBlockedIn names of where it is blocked.
 */
@Parcelize
data class BlockingInformation(
    @JsonName("isBlocked")
    val isBlocked: Boolean = false,
    @JsonName("isBlockedIn")
    val isBlockedIn: List<String> = listOf(),
) : Parcelable
