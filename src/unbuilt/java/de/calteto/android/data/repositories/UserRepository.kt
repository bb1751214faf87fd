/*
 * Provides the app's user data: the profile, permissions and subscriptions, read from a database
 * and refreshed over the network. For each of these an anonymous resource object is built whose
 * overrides supply the remote call, the database read as a Flow, the write of the mapped remote
 * result and the mapping from API entity to model; callers get that resource's mappedFlow. Public
 * overloads only wrap a purchase token and app ID, or an access token, in a key and hand it to one
 * shared private builder per data type. One-shot calls go through executeAndHandleRequest, which
 * turns a failed response into an IOException. The clear methods and LiveData properties use the
 * database only.
 */
package de.calteto.android.data.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow

import de.calteto.android.base.data.packets.RepoData
import de.calteto.android.base.data.packets.UserIdentifierKey
import de.calteto.android.base.data.packets.UserIdentifierKey.AccessTokenKey
import de.calteto.android.base.data.packets.UserIdentifierKey.PurchaseTokenKey
import de.calteto.android.base.data.packets.UserKey
import de.calteto.android.base.models.Permission
import de.calteto.android.base.models.Subscription
import de.calteto.android.base.models.User
import de.calteto.android.data.datasources.DatabaseDataSource
import de.calteto.android.data.datasources.ExternalNetworkDataSource
import de.calteto.android.data.datasources.GrzNetworkDataSource
import de.calteto.android.data.datasources.RadioNetworkDataSource
import de.calteto.android.data.remote.ApiData
import de.calteto.android.data.remote.subscription.SubscriptionList
import de.calteto.android.data.remote.subscription.SubscriptionListApiEntity
import de.calteto.android.data.remote.subscription.SubscriptionWrapperApiEntity
import de.calteto.android.data.remote.user.PermissionList
import de.calteto.android.data.remote.user.PermissionsListApiEntity
import de.calteto.android.data.remote.user.UserApiEntity
import de.calteto.android.data.repositories.domain.UserDomain
import de.calteto.android.data.rulesets.TimeoutRuleBase

import java.io.IOException

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking

import retrofit2.Response

import unnamed.AppLogger

/**
 * databaseDataSource and networkDataSource go to the base class and are used by the resources,
 * while the external and grz sources are kept here for the one-shot requests.
 */
class UserRepository(
    databaseDataSource: DatabaseDataSource,
    networkDataSource: RadioNetworkDataSource,
    val externalNetworkDataSource: ExternalNetworkDataSource,
    val grzNetworkDataSource: GrzNetworkDataSource,
    timeoutRuleBase: TimeoutRuleBase
) : LegacyNetworkBoundRepository(databaseDataSource, networkDataSource, timeoutRuleBase), UserDomain {

    // Returns the response body, throws if the request failed or the body is missing
    private suspend fun <T> executeAndHandleRequest(
        requestIdentifier: String,
        requestExecutor: suspend () -> Response<T>
    ): T {
        val response = requestExecutor()

        // A successful response with no body, such as HTTP 204, is treated as a failure too, so
        // callers never get null; a 401 gives "Request Revoke tokens not successful, statusCode:
        // 401".
        if (!response.isSuccessful || response.body() == null) {
            throw IOException("Request $requestIdentifier not successful, statusCode: ${response.code()}")
        }

        AppLogger.d("$requestIdentifier succeeded")
        // The null check above is what makes this assertion hold.
        return response.body()!!
    }

    override suspend fun clearPermissionsFromDB() {
        // Permissions are cleared by saving an empty list, while subscriptions and the user have
        // their own clear calls.
        databaseDataSource.savePermissions(emptyList())
    }

    override suspend fun clearSubscriptionsFromDB() {
        databaseDataSource.clearSubscriptions()
    }

    override suspend fun clearUserFromDB() {
        databaseDataSource.clearUser()
    }

    override suspend fun deletePPid(url: String?) {
        // The body of the GET to url is thrown away; only whether the request succeeded matters,
        // and a null url is passed on as it is.
        executeAndHandleRequest("Delete Ppid") {
            externalNetworkDataSource.get(url)
        }
    }

    /**
     * The return type is the body type of the grz handoff-routes response, and a failed request
     * throws instead of returning.
     */
    override suspend fun getHandoffRoutes(accessToken: String?) =
        executeAndHandleRequest("Get Handoff Routes") {
            grzNetworkDataSource.getHandoffRoutes(accessToken)
        }

    /**
     * Shares the private builder with the access-token overload below; only the key type differs.
     */
    override fun getPermissions(purchaseToken: String, appId: String) =
        getPermissions(PurchaseTokenKey(purchaseToken, appId))

    override val permissionsFromLocalData: LiveData<List<Permission>>
        get() = databaseDataSource.fetchPermissions()

    override fun getSubscriptions(purchaseToken: String, appId: String) =
        getSubscriptions(PurchaseTokenKey(purchaseToken, appId))

    override val subscriptionsFromLocalData: LiveData<List<Subscription>>
        get() = databaseDataSource.fetchSubscriptions()

    override fun getUser(accessToken: String) =
        object : SimpleResource<UserApiEntity, User, User, UserKey>(RepoData.of(UserKey(accessToken))) {

            override fun validate(item: UserApiEntity) = item.validate()
            // apiData is ignored: the request uses the accessToken captured from the enclosing
            // call.
            override fun loadRemoteApiData(apiData: ApiData<UserKey>) =
                networkDataSource.getUser(accessToken)

            // Turns the database LiveData into a Flow for the resource, which is why the
            // experimental-API annotation is needed.
            @ExperimentalCoroutinesApi
            override fun loadLocalData() = databaseDataSource.fetchUser().asFlow()

            override fun saveRemoteResult(data: User, apiData: ApiData<UserKey>) {
                // saveRemoteResult does not suspend, so the suspending save blocks the calling
                // thread until it finishes.
                runBlocking { databaseDataSource.saveUser(data) }
            }

            override fun map(entity: UserApiEntity) = entity.toModel()
            override fun shouldWaitForApiResults() = true
        }
            .mappedFlow

    override val userFromLocalData: LiveData<User?>
        get() = databaseDataSource.fetchUser()

    override fun postSubscription(accessToken: String?, purchaseToken: String, appId: String) =
        postSubscription(accessToken, PurchaseTokenKey(purchaseToken, appId))

    override suspend fun revokeTokens(accessToken: String?) {
        executeAndHandleRequest("Revoke tokens") {
            grzNetworkDataSource.revokeTokens(accessToken)
        }
    }

    /**
     * The server returns a wrapper around one subscription, while the local side is the whole
     * stored list, so the local type is List<Subscription> and the model is a single Subscription.
     */
    private fun postSubscription(accessToken: String?, key: PurchaseTokenKey) =
        object : SimpleResource<SubscriptionWrapperApiEntity, List<Subscription>, Subscription, PurchaseTokenKey>(
            RepoData.of(key)
        ) {
            override fun validate(item: SubscriptionWrapperApiEntity) = item.validate()

            override fun loadRemoteApiData(apiData: ApiData<PurchaseTokenKey>) =
                networkDataSource.postSubscription(accessToken, key)

            override fun loadLocalData() =
                databaseDataSource.fetchSubscriptions().asFlow()

            override fun saveRemoteResult(data: Subscription, apiData: ApiData<PurchaseTokenKey>) {
                // Only the newly posted subscription is saved, as a one-element list.
                runBlocking { databaseDataSource.saveSubscriptions(listOf(data)) }
            }

            // Unwraps the single subscription before mapping it.
            override fun map(entity: SubscriptionWrapperApiEntity) =
                entity.subscription.toModel()

            override fun shouldWaitForApiResults() = true

        }.mappedFlow

    override fun getPermissions(accessToken: String) =
        getPermissions(AccessTokenKey(accessToken))

    override fun getSubscriptions(accessToken: String) =
        getSubscriptions(AccessTokenKey(accessToken))

    private fun getPermissions(key: UserIdentifierKey) =
        object : SimpleListResource<PermissionsListApiEntity, PermissionList, Permission, UserIdentifierKey>(
            RepoData.of(key)
        ) {
            override fun loadRemoteApiData(apiData: ApiData<UserIdentifierKey>) = networkDataSource
                .getPermissions(key)

            override fun loadLocalData() = databaseDataSource.fetchPermissions().asFlow()

            override fun saveRemoteResult(data: PermissionList, apiData: ApiData<UserIdentifierKey>) {
                // Stores the permissions list held inside the PermissionList result.
                runBlocking { databaseDataSource.savePermissions(data.permissions) }
            }

            override fun map(entity: PermissionsListApiEntity) = entity.toModel()
            // Returns the models unchanged, so order and count are as mapped from the API.
            override fun sortTrim(models: List<Permission>) = models
            override fun shouldWaitForApiResults() = true
        }
            .mappedFlow

    private fun getSubscriptions(key: UserIdentifierKey) =
        object : SimpleListResource<SubscriptionListApiEntity, SubscriptionList, Subscription, UserIdentifierKey>(
            RepoData.of(key)
        ) {
            override fun validate(item: SubscriptionListApiEntity) = item.validate()

            override fun loadRemoteApiData(apiData: ApiData<UserIdentifierKey>) = networkDataSource
                .getSubscriptions(key)

            override fun loadLocalData() = databaseDataSource.fetchSubscriptions().asFlow()

            override fun saveRemoteResult(data: SubscriptionList, apiData: ApiData<UserIdentifierKey>) {
                // Stores the subscriptions list held inside the SubscriptionList result, again
                // blocking until it is written.
                runBlocking { databaseDataSource.saveSubscriptions(data.subscriptions) }
            }

            override fun map(entity: SubscriptionListApiEntity) =
                entity.toModel()

            // Passes the mapped subscriptions through with no sorting or trimming.
            override fun sortTrim(models: List<Subscription>) = models
            override fun shouldWaitForApiResults() = true
        }
            .mappedFlow
}
