/*
 * Supplies podcast list defaults: the podcast playable type, an integer-resource count picked by
 * display type, and a string-resource title.
 */
package de.calteto.android.domain.consts

import J9.c_2
import J9.d_2

import android.content.Context

interface PodcastListSystemName : ListSystemName
{
    override fun associatedType() = PlayableType.PODCAST

    override fun getDefaultCount(context: Context) = context.resources.getInteger(
        when {
            defaultDisplayType.isListModule -> c_2.c
            else -> c_2.b
        }
    )

    override fun getDefaultTitle(context: Context, appName: String): String {
        // With only an else branch, the when returns the looked-up string unchanged and ignores
        // appName.
        return when (val string = context.getString(d_2.j)) {
            else -> string
        }
    }
}
