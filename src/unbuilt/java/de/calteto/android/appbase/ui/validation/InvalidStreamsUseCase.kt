/*
 * Handles the invalid-streams validation result as a stateless, parcelable strategy. It accepts
 * only INVALID_STREAMS and provides the stream error sheet strings, tracking pair and the same two
 * station filters as the blocked case. Its deeplink action refreshes the current page. As in the
 * blocked case, a single int goes through the parcel only so that writing and reading stay paired.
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

class InvalidStreamsUseCase: ValidationResultUseCase {

    override val bottomSheetStrings: BottomSheetStrings
        get() = BottomSheetStrings(R.string.sheet_stream_error_title,
                R.string.sheet_stream_error_subtitle,
                R.string.sheet_stream_error_reason)

    override val tracking
        get() = TrackingPair(TrackingModule.BOTTOM_SHEET_INVALID_STREAM,
                TrackingEvent.BOTTOM_SHEET_INVALID_STREAM_CTA)

    /**
     * Same filters as BlockedByCountryUseCase: stations that are not blocked and have valid
     * streams.
     */
    override val filterList
        get() = listOf(
            StationFilter.IS_NOT_BLOCKED,
            StationFilter.HAS_VALID_STREAMS,
        )

    /**
     * Plain equality, so only INVALID_STREAMS returns true.
     */
    override fun canHandleValidationResult(validationResult: ValidationResult): Boolean =
        validationResult == ValidationResult.INVALID_STREAMS

    /**
     * Precondition: the listener must be an AppActivity, or the cast throws ClassCastException.
     */
    override fun executeDeeplinkAction(listener: ValidationListener) {
        (listener as AppActivity).refreshCurrentPage()
    }

    override fun toErrorReason(): ErrorReason {
        return ErrorReason.INVALID_STREAMS
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Placeholder int with no meaning; createFromParcel must read exactly one int.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvalidStreamsUseCase> =
            object : Parcelable.Creator<InvalidStreamsUseCase> {
                override fun createFromParcel(source: Parcel): InvalidStreamsUseCase {
                    // consumes the marker written by writeToParcel
                    source.readInt()
                    // The read value is ignored because the class has no state.
                    return InvalidStreamsUseCase()
                }

                override fun newArray(size: Int): Array<InvalidStreamsUseCase?> = arrayOfNulls(size)
            }
    }
}
