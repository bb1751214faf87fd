/*
 * Supplies the same defaults for station lists, with the station playable type and
 * station-specific resources.
 */
package de.calteto.android.domain.consts

import J9.c_2
import J9.d_2

import android.content.Context

interface StationListSystemName : ListSystemName
{
    override fun associatedType() = PlayableType.STATION

    // A list-module default display type reads c_2.e; every other display type falls back to
    // c_2.d.
    override fun getDefaultCount(context: Context) = context.resources.getInteger(
        when {
            defaultDisplayType.isListModule -> c_2.e
            else -> c_2.d
        }
    )

    override fun getDefaultTitle(context: Context, appName: String): String {
        return when (val string = context.getString(d_2.k)) {
            else -> string
        }
    }
}
