/*
 * Reads and writes podcast subscriptions, which are stored in two tables: subscription_data and
 * google_subscription, linked by podcast_id.
 */
package de.calteto.android.data.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.calteto.android.base.models.GoogleSubscription
import de.calteto.android.base.models.Subscription
import de.calteto.android.base.models.SubscriptionData
import kotlinx.coroutines.flow.Flow

@Dao
interface SubscriptionDao {

    /**
     * The LEFT JOIN keeps subscription data rows that have no google_subscription row, and their
     * joined columns come back null.
     */
    @Query("""SELECT * FROM subscription_data
        LEFT JOIN google_subscription
        USING (podcast_id)
        ORDER by publication_date DESC
    """)
    fun fetchSubscriptions(): Flow<List<Subscription?>?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveSubscriptionData(subscriptionData: List<SubscriptionData>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveGoogleSubscriptions(googleSubscriptions: List<GoogleSubscription>)

    /**
     * Data rows are saved first, then only the non-null google subscriptions, as two separate
     * REPLACE inserts.
     */
    suspend fun saveSubscriptions(subscriptions: List<Subscription>) {
        saveSubscriptionData(subscriptions.map { it.data })
        saveGoogleSubscriptions(subscriptions.mapNotNull { it.googleSubscription })
    }

    @Query("DELETE FROM subscription_data")
    suspend fun deleteSubscriptionData()

    @Query("DELETE FROM google_subscription")
    suspend fun deleteGoogleSubscriptions()
}
