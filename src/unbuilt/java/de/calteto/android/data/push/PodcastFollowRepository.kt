/*
 * Defers and coalesces pushes of the followed podcast ids to the backend. sendFollowerUpdate
 * cancels any pending run and schedules sendFollowingRunnable five seconds later on the Looper of
 * the thread that built this object. When it runs, the runnable loads the followed ids from the
 * database as LiveData and observes it forever. Each emitted list goes to sendFollowed, which
 * sends it in a coroutine on the inherited jobScope.
 */
package de.calteto.android.data.push

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import de.calteto.android.data.datasources.DatabaseDataSource
import de.calteto.android.data.datasources.RadioNetworkDataSource
import de.calteto.android.data.repositories.MediatedRepository
import de.calteto.android.data.repositories.domain.SubscriptionDomain
import de.calteto.android.data.rulesets.TimeoutRuleBase
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.LiveDataObserver
import unnamed.TimeoutPreferences

class PodcastFollowRepository
    (private val airshipAppKey: String,
     databaseDataSource: DatabaseDataSource,
     networkDataSource: RadioNetworkDataSource,
     preferenceDomain: TimeoutPreferences,
     timeoutRuleBase: TimeoutRuleBase)
    : MediatedRepository(timeoutRuleBase), SubscriptionDomain {

    // Looper.myLooper() is null on a thread without a Looper, so the constructor must run on a
    // Looper thread or this line throws.
    private val mainThreadHandler = Handler(Looper.myLooper()!!)
    private lateinit var subscriptionsLiveData: LiveData<List<String>>
    private val sendFollowingRunnable = Runnable {
        subscriptionsLiveData = databaseDataSource.fetchFollowedIds()
        // Each run replaces subscriptionsLiveData and registers another forever-observer on the
        // newly fetched LiveData.
        subscriptionsLiveData.observeForever(LiveDataObserver(subscriptionsLiveData) { ids: List<String> ->
            sendFollowed(preferenceDomain, ids, networkDataSource)
        })
    }

    /**
     * Sends the followed ids together with the stored Airship channel id
     * to the backend. Nothing is sent while no channel id is stored.
     */
    private fun sendFollowed(preferenceDomain: TimeoutPreferences, followedIds: List<String>, networkDataSource: RadioNetworkDataSource) {
        // The channel id is read when sendFollowed is called, not when the coroutine runs.
        val channelId = preferenceDomain.airshipChannelId

        jobScope.launch {
            AppLogger.log("sendFollowed changed to -> ids = [%s] Sending with [%s], [%s]", followedIds, channelId, airshipAppKey)
            if (null != channelId) {
                networkDataSource.sendPodcastFollows(
                    followedIds,
                    channelId,
                    airshipAppKey
                )
            }
        }
    }

    override fun sendFollowerUpdate() {
        // Removing the pending run first means that calls at 0 s and 3 s produce a single run at 8
        // s.
        mainThreadHandler.removeCallbacks(sendFollowingRunnable)
        mainThreadHandler.postDelayed(sendFollowingRunnable, 5000L)
    }
}
