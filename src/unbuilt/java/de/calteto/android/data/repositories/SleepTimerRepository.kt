/*
 * Keeps the selected sleep timer value in memory only, starting at SleepTimerValue.Off.
 * setSelectedSleepTimerValue writes into the same flow that selectedSleepTimerValueUpdates
 * returns, so observers see every change.
 */
package de.calteto.android.data.repositories

import de.calteto.android.data.repositories.domain.SleepTimerDomain
import de.calteto.android.data.repositories.domain.SleepTimerValue
import unnamed.AppLogger
import unnamed.MutableValueFlow
import unnamed.ValueFlowImpl
import unnamed.ValueFlows

class SleepTimerRepository : SleepTimerDomain {


    private val selectedSleepTimerValue = ValueFlows.create<SleepTimerValue>(SleepTimerValue.Off)

    /**
     * Used to notify observers of value updates on successful operations.
     */
    override val selectedSleepTimerValueUpdates: MutableValueFlow<SleepTimerValue>
        get() {
            return selectedSleepTimerValue
        }

    /**
     * Requires the flow from ValueFlows.create to be a ValueFlowImpl, since updateState is reached
     * through that cast.
     */
    override fun setSelectedSleepTimerValue(value: SleepTimerValue) {
        AppLogger.info("setSelectedSleepTimerValue called, value = %s", value)
        (selectedSleepTimerValue as ValueFlowImpl<SleepTimerValue>).updateState(null, value)
    }

}
