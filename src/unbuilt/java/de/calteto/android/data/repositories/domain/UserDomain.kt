/*
 * Covers account data: token revocation, handoff routes, and the user, subscriptions and
 * permissions. Each of these can be read from the remote side using credentials or from local
 * data. Remote lookups take either an access token or a purchase token with an app id. Three
 * suspend calls handle clearing the stored user, subscriptions and permissions.
 */
package de.calteto.android.data.repositories.domain

import de.calteto.android.base.models.Permission
import de.calteto.android.base.models.Subscription
import de.calteto.android.base.models.User
import de.calteto.android.data.remote.user.HandoffRouteApiEntity
import kotlinx.coroutines.flow.Flow
import java.io.IOException
import kotlin.jvm.Throws

interface UserDomain  {
    /**
     * @throws IOException In case the endpoint is not reached but statuscode is different than the
     * expected onces
     */
    @Throws(IOException::class)
    suspend fun revokeTokens(accessToken: String)
    @Throws(IOException::class)
    suspend fun deletePPid(url: String)
    @Throws(IOException::class)
    suspend fun getHandoffRoutes(accessToken: String): List<HandoffRouteApiEntity>?
    fun getUser(accessToken: String): Flow<Resource<User?>>
    fun getUserFromLocalData(): Flow<Resource<User?>>
    fun postSubscription(accessToken: String,
                         purchaseToken: String,
                         appId: String) : Flow<Resource<Subscription?>>
    fun getSubscriptions(accessToken: String): Flow<Resource<List<Subscription>?>>
    /**
     * Has the same result type as the access-token overload, but is keyed by purchase token and
     * app id instead.
     */
    fun getSubscriptions(purchaseToken: String,
                         appId: String): Flow<Resource<List<Subscription>?>>
    fun getSubscriptionsFromLocalData(): Flow<Resource<List<Subscription>?>>
    fun getPermissions(accessToken: String): Flow<Resource<List<Permission>?>>
    fun getPermissions(purchaseToken: String,
                       appId: String): Flow<Resource<List<Permission>?>>
    fun getPermissionsFromLocalData(): Flow<Resource<List<Permission>?>>

    suspend fun clearSubscriptionsFromDB()
    suspend fun clearPermissionsFromDB()
    suspend fun clearUserFromDB()
}
