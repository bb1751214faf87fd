package de.calteto.android.data.repositories.domain

import kotlinx.coroutines.flow.SharedFlow

/**
 * Off is a valid selection, so subscribers check isActive.
 */
interface SleepTimerDomain {
   /**
    * Gets the [SleepTimerValue] that is currently selected. It may signify no active sleep timer
    * though (see [SleepTimerValue.Off]).
    */
   val selectedSleepTimerValueUpdates: SharedFlow<SleepTimerValue>
   fun setSelectedSleepTimerValue(value: SleepTimerValue)
}
