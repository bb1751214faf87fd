package de.calteto.android.domain.consts

import android.content.Context

import de.calteto.android.domain.consts.api.ApiSystemName

/**
 * Implementers must provide the two-argument getDefaultTitle; the one-argument form always passes
 * a null appName, so implementations must handle null.
 */
public interface ListSystemName : ApiSystemName
{
    /**
     * Returns default title of list
     */
    public fun getDefaultTitle(context: Context): String = getDefaultTitle(context, null)

    /**
     * Returns default title of list
     */
    public fun getDefaultTitle(context: Context, appName: String?): String

    /**
     * Returns default count of items in list
     */
    public fun getDefaultCount(context: Context): Int

    /**
     * Returns default DisplayType of the list
     */
    public fun getDefaultDisplayType(): DisplayType

    /**
     * Associated [PlayableType] of list
     */
    public fun associatedType(): PlayableType

    public fun hasApiInterest(): Boolean

}
