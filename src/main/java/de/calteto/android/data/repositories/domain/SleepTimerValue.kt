package de.calteto.android.data.repositories.domain

/**
 * Sleep timer values.
 */
sealed class SleepTimerValue(val value: Long? = null) {
    /**
     * Indicates some form of sleep timer is active.
     */
    val isActive get() = this != Off

    /**
     * Indicates the sleep timer has been Off.
     */
    data object Off : SleepTimerValue()

    /**
     * Indicates the sleep timer has been set to n minutes.
     */
    data class TimeValue(val minutes: Long) : SleepTimerValue(minutes)

    /**
     * Indicates the sleep timer has been set to the end of the current episode.
     */
    data object EpisodeEnd : SleepTimerValue()
}
