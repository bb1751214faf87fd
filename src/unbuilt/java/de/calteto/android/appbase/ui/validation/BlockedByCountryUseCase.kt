/*
 * Handles the blocked-by-country validation result as a stateless, parcelable strategy. It matches
 * only BLOCKED_BY_COUNTRY and supplies the bottom sheet strings, tracking pair and station filters
 * for that error. Its deeplink action opens the top stations on the listener. Parceling writes a
 * single int marker, and CREATOR reads that marker back before it builds a fresh instance.
 */
package de.calteto.android.appbase.ui.validation

import android.os.Parcel
import android.os.Parcelable

import de.calteto.android.appbase.R
import de.calteto.android.ui.AppActivity

import unnamed.BottomSheetStrings
import unnamed.ErrorReason
import unnamed.StationFilter
import unnamed.TrackingEvent
import unnamed.TrackingModule
import unnamed.TrackingPair
import unnamed.ValidationListener
import unnamed.ValidationResult

class BlockedByCountryUseCase : ValidationResultUseCase {

    /**
     * Built anew on each read from the title, subtitle and description string resources.
     */
    override val bottomSheetStrings: BottomSheetStrings
        get() = BottomSheetStrings(R.string.sheet_blocked_by_country_title,
                R.string.sheet_blocked_by_country_subtitle,
                R.string.sheet_blocked_by_country_description)

    override val tracking
        get() = TrackingPair(
                TrackingModule.BOTTOM_SHEET_STREAM_ERROR,
                TrackingEvent.BOTTOM_SHEET_BLOCKED_STREAM_CTA)

    override val filterList
        get() = listOf(
            StationFilter.IS_NOT_BLOCKED,
            StationFilter.HAS_VALID_STREAMS
        )

    /**
     * Plain equality, so exactly one ValidationResult value is accepted.
     */
    override fun canHandleValidationResult(validationResult: ValidationResult):
            Boolean = validationResult == ValidationResult.BLOCKED_BY_COUNTRY

    /**
     * Precondition: the listener must be an AppActivity, or the cast throws ClassCastException.
     */
    override fun executeDeeplinkAction(listener: ValidationListener) {
        (listener as AppActivity).openStationsTop()
    }

    override fun toErrorReason(): ErrorReason {
        return ErrorReason.BLOCKED_BY_COUNTRY
    }

    /**
     * The parcel holds no file descriptors, hence 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The class has no fields, so only a placeholder int is written; createFromParcel must read
     * exactly this one int to keep the parcel position in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlockedByCountryUseCase> =
            object : Parcelable.Creator<BlockedByCountryUseCase> {
                override fun createFromParcel(source: Parcel): BlockedByCountryUseCase {
                    // consumes the marker written by writeToParcel
                    source.readInt()
                    // The value just read is discarded; every instance is equivalent.
                    return BlockedByCountryUseCase()
                }

                override fun newArray(size: Int): Array<BlockedByCountryUseCase?> = arrayOfNulls(size)
            }
    }
}
