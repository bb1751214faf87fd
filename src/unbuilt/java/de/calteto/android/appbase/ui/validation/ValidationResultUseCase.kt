package de.calteto.android.appbase.ui.validation

import android.os.Parcelable

import unnamed.BottomSheetStrings
import unnamed.ErrorReason
import unnamed.StationFilter
import unnamed.TrackingPair
import unnamed.ValidationListener
import unnamed.ValidationResult

/**
 * A strategy to handle a [ValidationResult].
 *
 * Should include all logic necessary to check its assigned [ValidationResult]
 * and handle any related validation errors.
 */
interface ValidationResultUseCase : Parcelable {

    /**
     * Strings for building the error bottom sheet
     */
    val bottomSheetStrings: BottomSheetStrings

    /**
     * Tracking information for the error
     */
    val tracking: TrackingPair

    /**
     * Station filters that apply to this use case
     */
    val filterList: List<StationFilter>

    /**
     * Checks if this [ValidationResultUseCase] is relevant for the specified
     * [validationResult]
     */
    fun canHandleValidationResult(validationResult: ValidationResult): Boolean


    /**
     * Executes a deeplink action on the given [ValidationListener]
     */
    fun executeDeeplinkAction(listener: ValidationListener)

    /**
     * Converts this use case to an [ErrorReason]
     */
    fun toErrorReason(): ErrorReason
}
