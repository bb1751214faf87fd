/*
 * Holds two ARGB colour ints, built from colour strings or from colour resource ids. The string
 * constructor always fills second; only the resource constructor leaves it null, when no second id
 * is passed.
 */
package de.calteto.android.base.models

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorRes

data class StrikingColors(val first: Int, val second: Int?) {
    // Missing or unparsable colours fall back to light grey (#BFBFBF)
    constructor(first: String?, second: String?) :
        this(
            if (first != null) {
                try {
                    // Unknown colour names throw IllegalArgumentException; both caught exceptions
                    // fall back to grey instead of propagating to the caller.
                    Color.parseColor(first)
                } catch (e: IllegalArgumentException) {
                    0xFFBFBFBF.toInt()
                } catch (e: IndexOutOfBoundsException) {
                    0xFFBFBFBF.toInt()
                }
            } else {
                0xFFBFBFBF.toInt()
            },
            if (second != null) {
                try {
                    Color.parseColor(second)
                } catch (e: IllegalArgumentException) {
                    0xFFBFBFBF.toInt()
                } catch (e: IndexOutOfBoundsException) {
                    0xFFBFBFBF.toInt()
                }
            } else {
                0xFFBFBFBF.toInt()
            }
        )

    /**
     * A null second id stays null rather than being resolved through the context.
     */
    constructor(context: Context, @ColorRes first: Int, @ColorRes second: Int? = null) :
        this(context.getColor(first), second?.run { context.getColor(this) })
}
