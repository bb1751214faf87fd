/*
 * Waits for subscriber-update events to settle, then loads subscription ids from the database and
 * sends them to the network data source with the stored channel id and the app key.
 * sendSubscriberUpdate reposts one shared runnable 5 seconds later, so a burst of calls runs it
 * once. That runnable fetches LiveData from the database and observes it. Each list it emits goes
 * to sendSubscriptions, which makes the network call on Repository.executor. The instance must be
 * built on a thread that has a Looper.
 */
package de.calteto.android.data.push

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import de.calteto.android.data.datasources.DatabaseDataSource
import de.calteto.android.data.datasources.RadioNetworkDataSource
import de.calteto.android.data.repositories.MediatedRepository
import de.calteto.android.data.repositories.Repository
import de.calteto.android.data.rulesets.TimeoutRuleBase
import extensions.observeValue
import lg.a_2
import listeners.SubscriberUpdateListener
import preferences.PreferenceDomain

/**
 * A Repository that is listening to [SubscriberUpdateListener] events to
 * send the podcast subscriptions together with the Airship Channel id.
 */
class SubscriptionRepository(
    private val airshipAppKey: String,
    databaseDataSource: DatabaseDataSource,
    networkDataSource: RadioNetworkDataSource,
    preferenceDomain: PreferenceDomain,
    timeoutRuleBase: TimeoutRuleBase
) : MediatedRepository(timeoutRuleBase), SubscriberUpdateListener {
    // region Fields
    private val handler: Handler
    /**
     * Built once and reused, so removeCallbacks can find and cancel the pending post of this same
     * object.
     */
    private val sendSubscriptionsRunnable: Runnable

    /**
     * Assigned only when the runnable first runs; reading it earlier throws.
     */
    private lateinit var subscriptionsLiveData: LiveData<List<String>>
    // endregion


    // region Init
    init {
        // The !! throws NullPointerException when this is built on a thread without a Looper.
        val looper = Looper.myLooper()!!

        handler = Handler(looper)
        sendSubscriptionsRunnable = Runnable {
            subscriptionsLiveData = databaseDataSource.fetchSubscriberIds()
            subscriptionsLiveData.observeValue {
                sendSubscriptions(
                    preferenceDomain,
                    it,
                    networkDataSource
                )
            }
        }
    }
    // endregion


    // region Private methods
    private fun sendSubscriptions(
        preferenceDomain: PreferenceDomain,
        subscriptionIds: List<String>,
        networkDataSource: RadioNetworkDataSource
    ) {
        // The channel id is read on the calling thread before the work moves to the executor.
        val airshipChannelId = preferenceDomain.airshipChannelId

        Repository.executor.execute {
            a_2.a.a(
                "sendSubscriptions changed to -> ids = [%s] Sending with [%s], [%s]",
                subscriptionIds, airshipChannelId, airshipAppKey
            )
            // Without a channel id nothing is sent; only the log call runs.
            if (airshipChannelId != null) {
                networkDataSource.sendPodcastSubscriptions(
                    subscriptionIds, airshipChannelId, airshipAppKey
                )
            }
        }
    }
    // endregion


    // region Interface SubscriberUpdateListener
    override fun sendSubscriberUpdate() {
        // Removing first restarts the delay. For example, calls at 0 s and 3 s cancel the first
        // post, and the runnable runs once at 8 s.
        handler.removeCallbacks(sendSubscriptionsRunnable)
        handler.postDelayed(sendSubscriptionsRunnable, 5000L)
    }
    // endregion
}
