/*
 * Runs an OpenID Connect login with PKCE and keeps the resulting session's user, subscriptions and
 * permissions in memory. startAuthorizationFlow builds the authorization request and launches a
 * browser through a stub activity. The activity result goes to onStartAuthorizationResult, which
 * exchanges the code for tokens and then loads the user, subscriptions and permissions in that
 * order. Every backend call gets its token from withValidAccessToken, which holds a non-reentrant
 * mutex while it reads the encrypted auth state from the store and refreshes the token when
 * needed. Token, authorization and resource errors all lead into handleAuthException or
 * handleError, which can queue a logout event, clear local user data and delete the stored auth
 * state.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import com.google.gson.GsonBuilder
import de.calteto.android.AppApplication
import de.calteto.android.base.models.PermissionType
import de.calteto.android.base.models.Subscription
import de.calteto.android.base.models.User
import de.calteto.android.user.UserControllerException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationManagementActivity
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.ArrayList
import java.util.Arrays
import java.util.Base64
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import kotlin.coroutines.resume

/**
 * contextHolder must be a DefaultAppSettings at run time, because startAuthorizationFlow casts it
 * to that type to reach a Context. Otherwise that cast throws a ClassCastException. authApi
 * supplies the token-based backend calls and the user repository that logout clears. persistence
 * holds the encrypted auth state under KEY_AUTH_STATE.
 */
class UserSessionManager(
  private val application: AppApplication,
  private val contextHolder: AppSettings,
  private val authApi: AuthApi,
  private val persistence: FavoritesStore,
  private val settingsStore: MediaSyncRepository
) {

  /**
   * Created on first use by performTokenRequest or startAuthorizationFlow, so an instance that
   * never logs in or refreshes never builds a browser client.
   */
  private val browserClientLazy = lazy { BrowserClient(application) }
  /**
   * Set by getUser on success and reset to null on a new authorization response or on logout.
   * onPostSubscription reads it to tell a registration from a login.
   */
  private val currentUser = MutableStateFlow<User?>(null)
  /**
   * Holds the backend's subscription list from the last successful getSubscriptions. It is null
   * until that call succeeds and again after a reset.
   */
  private val subscriptions = MutableStateFlow<List<Subscription>?>(null)
  /**
   * Holds the last successful permissions result, whether it was fetched with an access token or a
   * purchase token. It is null after a reset.
   */
  private val permissions = MutableStateFlow<List<PermissionType>?>(null)
  /**
   * Serializes token use and refresh in withValidAccessToken, the auth-state writes in
   * evaluateAuthorizationResult, and revokeAccessToken. A kotlinx Mutex is not reentrant, so no
   * code that holds it may call withValidAccessToken or revokeAccessToken, or it waits on itself
   * forever.
   */
  private val mutex = Mutex()
  /**
   * Starts in LoggedOutState. Every branch that checks for login (withTokenIfLoggedIn,
   * handleError, handleAuthException, startAuthorizationFlow) reads this value through
   * getUserState.
   */
  private val userStateFlow = MutableStateFlow<UserState>(LoggedOutState(null, emptyList()))
  /**
   * Holds a buffer of one event. Senders run in their own coroutines on the main dispatcher, so
   * when the buffer is full only that launched coroutine suspends, and the caller does not.
   */
  private val loginEvents = Channel<LoginFeedback>(1)
  private val logoutEvents = Channel<Unit>(1)
  private val gson = GsonBuilder()
    .setPrettyPrinting()
    .create()
  /**
   * SupervisorJob keeps a failing launched coroutine, such as one authorization evaluation, from
   * cancelling the others started here. Work runs on Dispatchers.Default unless a launch asks for
   * Main.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  /**
   * Set just before the browser is launched and compared with the user's creation time in
   * checkForNewRegistration. It stays null until the first authorization flow in this instance.
   */
  private var authStartTime: Long? = null

  /**
   * Takes the parsed result of the browser step, of which exactly one argument is non-null. It
   * replaces the stored auth state with a fresh one, exchanges the authorization code for tokens,
   * and only then loads the user.
   */
  private suspend fun evaluateAuthorizationResult(
    resp: AuthorizationResponse?,
    ex: AuthorizationException?
  ) {
    // The early returns below leave this inline lock block, and the lock is still released on the
    // way out. Those returns also skip the getUser call after the block.
    mutex.withLock {
      // Starts from an empty AuthState instead of the stored one, so any earlier tokens are
      // dropped once this state is written.
      val authState = AuthState()
      // The xor holds only when exactly one is non-null. Two nulls or two non-nulls fail the check
      // before anything is persisted.
      Preconditions.checkArgument(
        "exactly one of authResponse or authException should be non-null",
        (resp != null) xor (ex != null)
      )
      // Only an exception of type 1 is recorded. Other types leave the fresh state empty, and that
      // empty state still replaces the stored one below.
      if (ex != null) {
        if (ex.type == 1) {
          authState.lastAuthorizationException = ex
        }
      } else {
        // The config, token response, refresh token and error are cleared so the state holds only
        // this authorization response. If the response carries no scope, the scope falls back to
        // the one that was requested.
        authState.lastAuthorizationResponse = resp
        authState.config = null
        authState.lastTokenResponse = null
        authState.refreshToken = null
        authState.lastAuthorizationException = null
        authState.scope = resp!!.scope ?: resp.request.scope
      }

      // The state is written before the exchange, so a failed exchange still leaves this new state
      // stored. performTokenRequest writes the state again on success.
      writeAuthStateToPersistence(authState)
      LogHolder.logger.debug("current accessToken = %s", redacted(authState.accessToken))

      if (resp != null) {
        LogBuffer.log("evaluateAuthorizationResult, authorizationResponse received")
        LogHolder.logger.log("resetLocalData called")
        // Clears the previous session's in-memory data before the new tokens exist, so readers see
        // nulls instead of another account's data.
        currentUser.value = null
        subscriptions.value = null
        permissions.value = null

        updateLoginFeedback(LoginFeedback.PENDING)

        // The exchange runs while this method still holds the mutex. handleAuthException only
        // leads to logout(false), which never revokes and so never takes the mutex again.
        val tokenRequest: TokenRequest = resp.createTokenExchangeRequest()
        val tokenExchangeResult: TokenExchangeResult =
          performTokenRequest(authState, tokenRequest)

        val exchangeException = tokenExchangeResult.exception
        // On a failed exchange getUser is skipped, and handleAuthException decides whether the
        // failure ends in a logout.
        if (exchangeException != null) {
          handleAuthException(exchangeException)
          return
        }
      }

      // This branch runs only when no response arrived. handleError is passed false so it does not
      // try to revoke a token while the mutex is held.
      if (ex != null) {
        LogBuffer.log("evaluateAuthorizationResult, authorizationException received = $ex")
        handleError(false, ex)
        return
      }
    }
    // Called after the lock is released, because getUser takes the same mutex through
    // withValidAccessToken. A success there goes on to load subscriptions and then permissions.
    getUser()
  }

  /**
   * Declared suspend but returns right away, because the send runs in a coroutine launched on the
   * main dispatcher.
   */
  private suspend fun updateLoginFeedback(value: LoginFeedback) {
    LogHolder.logger.log("updaterUserLoginFeedback with value = %s", value)
    scope.launch(Dispatchers.Main) {
      loginEvents.send(value)
    }
  }

  /**
   * Clears the user repository and its table, resets the three in-memory flows, and removes the
   * stored auth state. After this, withValidAccessToken finds no state and returns null.
   */
  private suspend fun clearDataOnLogout() {
    val userRepository = authApi.userRepository
    LogHolder.logger.log("clearDataOnLogout called")
    userRepository.database.userDao().deleteAll()
    userRepository.clear()
    userRepository.database.userDao().deleteAll()

    LogHolder.logger.log("resetLocalData called")
    currentUser.value = null
    subscriptions.value = null
    permissions.value = null

    // Passing null removes the persisted entry instead of writing an empty one.
    writeAuthStateToPersistence(null)
  }

  /**
   * A null result means no token could be obtained, either because nothing is stored (which forces
   * a logout) or because the refresh failed. Nothing further happens in that case.
   */
  private suspend fun getPermissionsWithAccessToken() {
    LogHolder.logger.log("getPermissionsWithAccessToken called")
    LogBuffer.log("getPermissionsWithAccessToken")
    val permissionsResource = withValidAccessToken("getPermissionsWithAccessToken") { token ->
      authApi.getPermissions(token)
    }
    if (permissionsResource != null) {
      onGetPermissions(permissionsResource, true)
    }
  }

  /**
   * Used for purchases posted without an access token. No mutex or stored auth state is involved,
   * so it also works while logged out.
   */
  private suspend fun getPermissionsWithPurchaseToken(purchaseToken: String) {
    LogHolder.logger.log(
      "getPermissionsWithPurchaseToken called, purchaseToken = %s",
      purchaseToken
    )
    LogBuffer.log("getPermissionsWithPurchaseToken with purchaseToken = purchaseToken")
    // The call runs on the main dispatcher. The result goes to onGetPermissions with false, so an
    // error never triggers a token revoke.
    val permissionsResource = withContext(Dispatchers.Main) {
      authApi.getPermissionsWithPurchaseToken(purchaseToken)
    }
    onGetPermissions(permissionsResource, false)
  }

  /**
   * Falls back to localSource whenever remote recents are not allowed or not available. Example:
   * without CROSS_DEVICE_SYNC the local data is returned at once. With the permission but in
   * LoggedOutState, withTokenIfLoggedIn returns null and the local data is returned as well.
   */
  suspend fun getRecents(
    type: RecentType,
    remoteSource: suspend (token: String) -> RecentsData?,
    localSource: () -> RecentsData
  ): RecentsData {
    if (!getUserState().hasPermission(PermissionType.CROSS_DEVICE_SYNC)) {
      return localSource()
    }
    val recents = withTokenIfLoggedIn("getRecents for $type") { token ->
      remoteSource(token)
    }
    // A null here covers three cases: not logged in, no usable token, or remoteSource itself
    // returning null. All three give the local data.
    return recents ?: localSource()
  }

  /**
   * Handles the backend's reply to a posted purchase. On success it always fetches permissions,
   * with either a purchase token or an access token. Errors are only logged and never cause a
   * logout.
   */
  private suspend fun onPostSubscription(
    subscriptionsResource: Resource<List<Subscription>>,
    purchaseToken: String,
    requestedWithAccessToken: Boolean
  ) {
    LogHolder.logger.log(
      "onPostSubscription with subscriptionsResource = %s, purchaseToken = %s, requestedWithAccessToken = %s",
      subscriptionsResource,
      purchaseToken,
      requestedWithAccessToken
    )
    LogBuffer.log(
      "onPostSubscription with subscriptionsResource = ${subscriptionsResource.toLoggableString()}" +
        ", purchaseToken = $purchaseToken"
    )

    // The else branch covers Resource variants that are neither success nor error. Each is turned
    // into a UserControllerException that holds its loggable text.
    when (subscriptionsResource) {
      is ResourceSuccess -> {
        var activeSubscriptionFound = false
        val subscriptions = subscriptionsResource.data
        // Looks for the posted purchase token in the returned list. If it is missing, only a
        // warning is logged, and permissions are still fetched.
        if (!subscriptions.isEmpty()) {
          for (subscription in subscriptions) {
            val googleSubscription = subscription.googleSubscription

            if (googleSubscription?.purchaseToken == purchaseToken) {
              activeSubscriptionFound = true
              break
            }
          }
        }

        if (!activeSubscriptionFound) {
          LogBuffer.logWarning("Subscription with purchaseToken = $purchaseToken might have a problem.")
        }

        // The flag tells which way the purchase was posted, and permissions are fetched the same
        // way.
        if (!requestedWithAccessToken) {
          getPermissionsWithPurchaseToken(purchaseToken)
        } else {
          getPermissionsWithAccessToken()
          // Login or registration feedback is sent only in LoggedOutState and only when a user has
          // been loaded. Otherwise the permissions fetch is the only effect.
          if (getUserState() is LoggedOutState) {
            currentUser.value?.let { user ->
              if (checkForNewRegistration(user)) {
                LogHolder.logger.log("Registration for user %s has been detected", user.id)
                LogHolder.logger.log("Subscription successfully posted after registration")
                updateLoginFeedback(LoginFeedback.REGISTRATION)
              } else {
                LogHolder.logger.log("Subscription successfully posted after login")
                updateLoginFeedback(LoginFeedback.LOGIN)
              }
            }
          }
        }
      }
      is ResourceError -> {
        // A failed post is logged without calling handleError, so the session stays intact.
        val ex = subscriptionsResource.exception
        LogBuffer.logException(ex, null)
      }
      else -> {
        val ex = UserControllerException(subscriptionsResource.toLoggableString())
        LogBuffer.logException(ex, null)
      }
    }
  }

  /**
   * A null result means no token could be obtained, in which case nothing is posted and no error
   * is raised here.
   */
  private suspend fun postSubscriptionWithAccessToken(purchaseToken: String) {
    LogHolder.logger.log(
      "postSubscriptionWithAccessToken called, purchaseToken = %s",
      purchaseToken
    )
    LogBuffer.log("postSubscriptionWithAccessToken")
    val subscriptionsResource = withValidAccessToken("postSubscriptionWithAccessToken") { token ->
      authApi.postSubscription(token, purchaseToken)
    }
    if (subscriptionsResource != null) {
      onPostSubscription(subscriptionsResource, purchaseToken, true)
    }
  }

  /**
   * Returns at once. The tokens are posted one after another in a single background coroutine, and
   * each post takes the mutex and gets a token on its own.
   */
  fun postSubscriptions(purchaseTokens: List<String>) {
    scope.launch {
      for (purchaseToken in purchaseTokens) {
        postSubscriptionWithAccessToken(purchaseToken)
      }
    }
  }

  /**
   * Stores the subscriptions, then makes sure a locally known purchase is on the backend before
   * permissions are fetched. Example: with a local token a and backend tokens [b], a is posted,
   * and that post fetches permissions afterwards. With [a], permissions are fetched directly.
   */
  private suspend fun getSubscriptions() {
    LogHolder.logger.log("getSubscriptionsWithAccessToken called")
    LogBuffer.log("getSubscriptionsWithAccessToken")
    val subscriptionsResource = withValidAccessToken("getSubscriptionsWithAccessToken") { token ->
      authApi.getSubscriptions(token)
    }
    if (subscriptionsResource != null) {
      LogHolder.logger.log(
        "onGetSubscriptions with subscriptionsResource = %s, requestedWithAccessToken = %s",
        subscriptionsResource,
        true
      )
      LogBuffer.log("onGetSubscriptions with subscriptionsResource = ${subscriptionsResource.toLoggableString()}")

      when (subscriptionsResource) {
        is ResourceSuccess -> {
          val loadedSubscriptions = subscriptionsResource.data
          // Stored before the purchase comparison, so readers see the backend's list even if a
          // post follows.
          subscriptions.value = loadedSubscriptions

          val purchaseToken: String? = PurchaseManager.purchaseStateFlow.value
          if (purchaseToken != null) {
            // true if the locally known purchase is not among the subscriptions of the backend
            var postSubscription: Boolean
            // An empty list and a list with no matching googleSubscription both lead to a post.
            // Only an exact token match clears the flag.
            if (loadedSubscriptions.isEmpty()) {
              postSubscription = true
            } else {
              postSubscription = true

              for (loadedSubscription in loadedSubscriptions) {
                val googleSubscription = loadedSubscription.googleSubscription

                if (googleSubscription?.purchaseToken == purchaseToken) {
                  postSubscription = false
                  break
                }
              }
            }
            LogHolder.logger.log("isLocalSubscriptionUnknownToCore = %s", postSubscription)

            // Either branch ends in one permissions fetch with an access token.
            // postSubscriptionWithAccessToken reaches it through onPostSubscription.
            if (postSubscription) {
              postSubscriptionWithAccessToken(purchaseToken)
            } else {
              getPermissionsWithAccessToken()
            }
          } else {
            LogHolder.logger.log("No local subscription is given, continue with getting permissions")
            getPermissionsWithAccessToken()
          }
        }
        else -> {
          // Passes true, so handleError may revoke the access token during its logout.
          handleResourceError(subscriptionsResource, true)
        }
      }
    }
  }

  /**
   * A user counts as newly registered only when the account was created after this instance
   * started an authorization flow. Example: start 1000 and created 1500 gives true, while created
   * 900, created 1000, or no flow started gives false.
   */
  private suspend fun checkForNewRegistration(user: User): Boolean {
    LogHolder.logger.log("checkForNewRegistration called")
    val authStartTime = authStartTime
    val userCreatedAt = user.createdAtMilliseconds
    return authStartTime != null && authStartTime < userCreatedAt
  }

  /**
   * The flag is passed through to handleResourceError, where it decides whether a logout also
   * revokes the access token.
   */
  private suspend fun onGetPermissions(
    permissionsResource: Resource<List<PermissionType>>,
    requestedWithAccessToken: Boolean
  ) {
    LogHolder.logger.log(
      "onGetPermissions with permissionsResource = %s, requestedWithAccessToken = %s",
      permissionsResource,
      requestedWithAccessToken
    )
    LogBuffer.log("onGetPermissions with permissionsResource = ${permissionsResource.toLoggableString()}")
    when (permissionsResource) {
      is ResourceSuccess -> {
        permissions.value = permissionsResource.data
      }
      else -> handleResourceError(
        permissionsResource,
        requestedWithAccessToken
      )
    }
  }

  /**
   * Loads the user with a valid token. On success it goes on to getSubscriptions, so one call here
   * also brings in subscriptions and permissions.
   */
  private suspend fun getUser() {
    LogHolder.logger.log("getUser called")
    LogBuffer.log("getUser")
    val userResource = withValidAccessToken("getUser") { token ->
      authApi.getUser(token)
    }
    if (userResource != null) {
      LogHolder.logger.log("onGetUser with userResource = %s", userResource)
      LogBuffer.log("onGetUser with userResource = ${userResource.toLoggableString()}")
      when (userResource) {
        is ResourceSuccess -> {
          currentUser.value = userResource.data
          getSubscriptions()
        }
        else -> {
          val requestedWithAccessToken = true
          // A failed user load goes to handleError with true, because the request used an access
          // token.
          handleResourceError(userResource, requestedWithAccessToken)
        }
      }
    }
  }

  /**
   * Runs the block with a valid access token if the user is logged in, otherwise returns null.
   *
   * @param source a short id describing the call source, for logging purposes
   * @param block the suspend operation to execute with an access token
   */
  suspend fun <T> withTokenIfLoggedIn(source: String, block: suspend (token: String) -> T?): T? {
    LogHolder.logger.log("withTokenIfLoggedIn called, source = %s", source)

    // Returns null in any state other than LoggedInState, without taking the mutex or reading
    // storage.
    return if (getUserState() is LoggedInState) {
      withValidAccessToken(source, block)
    } else {
      null
    }
  }

  /**
   * Runs the block with a valid access token while holding the mutex.
   *
   * The stored access token is used while it stays valid for at least another minute, otherwise
   * it is refreshed first. Returns null if no auth state is stored (the user is logged out then)
   * or if the refresh fails.
   */
  private suspend fun <T> withValidAccessToken(
    source: String,
    block: suspend (token: String) -> T
  ): T? {
    // Example of the expiry rule: if the token expires in 30 seconds, that is not more than the
    // 60-second margin, so it is refreshed. If it expires in 2 minutes, the stored token is used.
    // A token with no expiry time is used as it is.
    LogHolder.logger.log("withValidAccessToken called, source = %s", source)
    // The block runs while the lock is held, so blocks must not call back into anything here that
    // takes the mutex.
    return mutex.withLock {
      LogHolder.logger.log(
        "withValidAccessToken locked, source = %s, execution started",
        source
      )
      val authState = loadAuthStateFromPersistence()

      // Missing state is treated as logged out. forceLogout queues a logout event and clears local
      // data while this lock is held, and it does not take the mutex itself.
      if (authState == null) {
        forceLogout()
        return null
      }

      // A stored token with no expiry time counts as valid. If the token is missing, or its expiry
      // is close or has passed, the code falls through to the refresh.
      val expirationTime = authState.accessTokenExpirationTime
      if ((expirationTime == null && authState.accessToken != null) ||
        (expirationTime != null && expirationTime > System.currentTimeMillis() + 60000)
      ) {
        val validAccessToken: String? = authState.accessToken
        if (validAccessToken != null) {
          LogHolder.logger.log("withValidAccessToken valid, source = %s", source)
          return block.invoke(validAccessToken)
        }
      }

      LogHolder.logger.debug(
        "withValidAccessToken must be refreshed with accessTokenExpirationTime: %s",
        DateFormatter.format(authState.accessTokenExpirationTime ?: 0L)
      )
      // The refresh request is built from the stored state. A successful exchange writes the new
      // tokens back in onTokenRequestResult before the block runs.
      val tokenRequest: TokenRequest = authState.createTokenRefreshRequest()
      val tokenExchangeResult: TokenExchangeResult =
        performTokenRequest(authState, tokenRequest)
      val exception = tokenExchangeResult.exception
      if (exception != null) {
        handleAuthException(exception)
        return null
      }
      // A null exception means onTokenRequestResult succeeded, and that path already asserted a
      // non-null access token.
      val refreshedAccessToken = tokenExchangeResult.accessToken!!
      return block.invoke(refreshedAccessToken)
    }
  }

  /**
   * Turns the callback-based token request into a suspend call and then applies the outcome to
   * authState.
   */
  private suspend fun performTokenRequest(
    authState: AuthState,
    tokenRequest: TokenRequest
  ): TokenExchangeResult {
    LogHolder.logger.log("performTokenRequest with tokenRequest = %s", redacted(tokenRequest))
    LogBuffer.log("performTokenRequest")
    // The callback resumes the continuation exactly once with a response and exception pair. The
    // coroutine stays suspended until the network task finishes.
    val result = suspendCancellableCoroutine<Pair<TokenResponse?, AuthorizationException?>> { continuation ->
      val browserClient = browserClientLazy.value
      LogLibrary.debug(
        "Initiating code exchange request to %s",
        tokenRequest.configuration.tokenEndpoint
      )
      val skipIssuerHttpsCheck = browserClient.config.skipIssuerHttpsCheck
      TokenRequestTask(
        tokenRequest,
        { response, exception -> continuation.resume(Pair(response, exception)) },
        skipIssuerHttpsCheck
      ).execute()
    }
    // Exactly one of the two values is expected to be non-null, and onTokenRequestResult checks
    // the response side.
    return onTokenRequestResult(authState, result.first, result.second)
  }

  /**
   * On failure it returns the exception and leaves authState and the store untouched. On success
   * it merges the response into authState, persists it, and returns the new access token.
   */
  private suspend fun onTokenRequestResult(
    authState: AuthState,
    tokenResponse: TokenResponse?,
    ex: AuthorizationException?
  ): TokenExchangeResult {
    LogHolder.logger.log(
      "onTokenRequestResult with tokenResponse = %s, authException = %s",
      redacted(tokenResponse),
      gson.toJson(ex)
    )

    // An error result does not change the stored state, so a later call can still try again with
    // the old refresh token.
    if (ex != null) {
      LogBuffer.log("onTokenRequestResult, authException received = $ex")
      return TokenExchangeResult(null, ex)
    }

    LogBuffer.log("onTokenRequestResult, tokenResponse received")
    Preconditions.checkArgument(
      "exactly one of tokenResponse or authException should be non-null",
      tokenResponse != null
    )
    // A leftover authorization error is logged and cleared, so the state no longer counts as
    // failed once tokens arrive.
    val lastException = authState.lastAuthorizationException
    if (lastException != null) {
      LogLibrary.warn(
        "AuthState.update should not be called in an error state (%s), " +
          "call updatewith the result of the fresh authorization response first",
        lastException
      )
      authState.lastAuthorizationException = null
    }

    authState.lastTokenResponse = tokenResponse
    // A field the response leaves out keeps its previous value. Example: a refresh reply without a
    // refresh_token keeps the refresh token stored before.
    tokenResponse!!.scope?.let { authState.scope = it }
    tokenResponse.refreshToken?.let { authState.refreshToken = it }

    writeAuthStateToPersistence(authState)

    LogHolder.logger.debug("new accessToken = %s", redacted(authState.accessToken))
    // The !! assumes that a successful token response gives authState an access token. If none is
    // present, it throws here after the state has already been written.
    return TokenExchangeResult(authState.accessToken!!, null)
  }

  /**
   * Serializes authState to JSON, encrypts it, and stores it as Base64 under KEY_AUTH_STATE. A
   * null argument deletes the entry. The JSON keys used here must stay the same as the keys
   * loadAuthStateFromPersistence reads.
   */
  suspend fun writeAuthStateToPersistence(authState: AuthState?) {
    LogHolder.logger.log(
      "writeAuthStateToPersistence called, authState = %s",
      authState?.let { authState1 ->
        // authorized: no authorization error and either an access token or an id token
        val isAuthorized = if (authState1.lastAuthorizationException == null) {
          if (authState1.accessToken == null) {
            val idToken = if (authState1.lastAuthorizationException == null) {
              authState1.lastTokenResponse?.idToken
                ?: authState1.lastAuthorizationResponse?.idToken
            } else {
              null
            }
            idToken != null
          } else {
            true
          }
        } else {
          false
        }
        "AuthState(isAuthorized = $isAuthorized, accessTokenExpirationTime = " +
          DateFormatter.format(authState1.accessTokenExpirationTime ?: 0L) + ")"
      }
    )
    // Only fields that are set are written, and the loader treats every missing key as absent.
    if (authState != null) {
      val json = JSONObject()
      JsonUtil.putIfNotNull(json, "refreshToken", authState.refreshToken)
      JsonUtil.putIfNotNull(json, "scope", authState.scope)
      val config = authState.config
      if (config != null) {
        JsonUtil.putObject(json, "config", config.toJson())
      }
      val authorizationException = authState.lastAuthorizationException
      if (authorizationException != null) {
        JsonUtil.putObject(json, "mAuthorizationException", authorizationException.toJson())
      }
      val authorizationResponse = authState.lastAuthorizationResponse
      if (authorizationResponse != null) {
        JsonUtil.putObject(json, "lastAuthorizationResponse", authorizationResponse.jsonSerialize())
      }
      // The token request is stored with the token response because the loader needs it to rebuild
      // the TokenResponse, and it throws if "request" is missing.
      val tokenResponse = authState.lastTokenResponse
      if (tokenResponse != null) {
        val tokenJson = JSONObject()
        val request = tokenResponse.request
        val requestJson = JSONObject()
        JsonUtil.putObject(requestJson, "configuration", request.configuration.toJson())
        JsonUtil.putString(requestJson, "clientId", request.clientId)
        JsonUtil.putIfNotNull(requestJson, "nonce", request.nonce)
        JsonUtil.putString(requestJson, "grantType", request.grantType)
        JsonUtil.putUriIfNotNull(requestJson, "redirectUri", request.redirectUri)
        JsonUtil.putIfNotNull(requestJson, "scope", request.scope)
        JsonUtil.putIfNotNull(requestJson, "authorizationCode", request.authorizationCode)
        JsonUtil.putIfNotNull(requestJson, "refreshToken", request.refreshToken)
        JsonUtil.putIfNotNull(requestJson, "codeVerifier", request.codeVerifier)
        JsonUtil.putObject(
          requestJson,
          "additionalParameters",
          JsonUtil.mapToJsonObject(request.additionalParameters)
        )
        JsonUtil.putObject(tokenJson, "request", requestJson)
        JsonUtil.putIfNotNull(tokenJson, "token_type", tokenResponse.tokenType)
        JsonUtil.putIfNotNull(tokenJson, "access_token", tokenResponse.accessToken)
        JsonUtil.putLongIfNotNull(tokenJson, "expires_at", tokenResponse.accessTokenExpirationTime)
        JsonUtil.putIfNotNull(tokenJson, "id_token", tokenResponse.idToken)
        JsonUtil.putIfNotNull(tokenJson, "refresh_token", tokenResponse.refreshToken)
        JsonUtil.putIfNotNull(tokenJson, "scope", tokenResponse.scope)
        JsonUtil.putObject(
          tokenJson,
          "additionalParameters",
          JsonUtil.mapToJsonObject(tokenResponse.additionalParameters)
        )
        JsonUtil.putObject(json, "mLastTokenResponse", tokenJson)
      }
      // The registration request is stored as well, because the loader rejects a registration
      // response that has no "request".
      val registrationResponse = authState.lastRegistrationResponse
      if (registrationResponse != null) {
        val registrationJson = JSONObject()
        val request = registrationResponse.request
        val requestJson = JSONObject()
        JsonUtil.putArray(requestJson, "redirect_uris", JsonUtil.toJsonArray(request.redirectUris))
        JsonUtil.putString(requestJson, "application_type", "native")
        val responseTypes = request.responseTypes
        if (responseTypes != null) {
          JsonUtil.putArray(requestJson, "response_types", JsonUtil.toJsonArray(responseTypes))
        }
        val grantTypes = request.grantTypes
        if (grantTypes != null) {
          JsonUtil.putArray(requestJson, "grant_types", JsonUtil.toJsonArray(grantTypes))
        }
        JsonUtil.putIfNotNull(requestJson, "subject_type", request.subjectType)
        JsonUtil.putUriIfNotNull(requestJson, "jwks_uri", request.jwksUri)
        val jwks = request.jwks
        if (jwks != null) {
          try {
            // JSONObject.put throws JSONException only for invalid values, so a failure here is
            // rethrown as an IllegalStateException.
            requestJson.put("jwks", jwks)
          } catch (e: JSONException) {
            throw IllegalStateException("JSONException thrown in violation of contract", e)
          }
        }
        JsonUtil.putIfNotNull(requestJson, "token_endpoint_auth_method", request.tokenEndpointAuthMethod)
        JsonUtil.putObject(requestJson, "configuration", request.configuration.toJson())
        JsonUtil.putObject(
          requestJson,
          "additionalParameters",
          JsonUtil.mapToJsonObject(request.additionalParameters)
        )
        JsonUtil.putObject(registrationJson, "request", requestJson)
        JsonUtil.putString(registrationJson, "client_id", registrationResponse.clientId)
        JsonUtil.putLongIfNotNull(
          registrationJson,
          "client_id_issued_at",
          registrationResponse.clientIdIssuedAt
        )
        JsonUtil.putIfNotNull(registrationJson, "client_secret", registrationResponse.clientSecret)
        JsonUtil.putLongIfNotNull(
          registrationJson,
          "client_secret_expires_at",
          registrationResponse.clientSecretExpiresAt
        )
        JsonUtil.putIfNotNull(
          registrationJson,
          "registration_access_token",
          registrationResponse.registrationAccessToken
        )
        JsonUtil.putUriIfNotNull(
          registrationJson,
          "registration_client_uri",
          registrationResponse.registrationClientUri
        )
        JsonUtil.putIfNotNull(
          registrationJson,
          "token_endpoint_auth_method",
          registrationResponse.tokenEndpointAuthMethod
        )
        JsonUtil.putObject(
          registrationJson,
          "additionalParameters",
          JsonUtil.mapToJsonObject(registrationResponse.additionalParameters)
        )
        JsonUtil.putObject(json, "lastRegistrationResponse", registrationJson)
      }
      // Uses the platform's default charset. The loader decodes with the same default, so both
      // sides agree on one device.
      val data = json.toString().toByteArray()

      // Encrypt mode is set up without an IV, so the cipher creates one, and it is read back from
      // the cipher for storage.
      val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
      cipher.init(Cipher.ENCRYPT_MODE, CipherHolder.key())
      // Example of the stored size: a 16-byte IV plus 100 bytes of JSON, padded to 112 bytes of
      // cipher text, makes a 128-byte blob and 172 Base64 characters.
      val iv: ByteArray = cipher.iv
      val encrypted = cipher.doFinal(data)

      // stored as IV followed by the cipher text
      val blob = Arrays.copyOf(iv, iv.size + encrypted.size)
      System.arraycopy(encrypted, 0, blob, iv.size, encrypted.size)

      // Plain string key here. The removal below wraps the same key in StoreKey.
      persistence.put(KEY_AUTH_STATE, Base64.getEncoder().encodeToString(blob))
    } else {
      // Deletes the entry, so the next load finds nothing and returns null.
      persistence.remove(StoreKey(KEY_AUTH_STATE))
    }
  }

  /**
   * Reverses writeAuthStateToPersistence. It returns null when nothing is stored. Decryption and
   * JSON errors are not caught, so they reach the caller, such as withValidAccessToken.
   */
  suspend fun loadAuthStateFromPersistence(): AuthState? {
    val storedAuthState = persistence.get(KEY_AUTH_STATE) as String?
    val jsonStr = if (storedAuthState == null || storedAuthState.length == 0) {
      null
    } else {
      // stored as IV followed by the cipher text
      val blob = Base64.getDecoder().decode(storedAuthState)
      val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
      // The IV length equals the cipher block size, 16 for AES, which matches the IV the writer
      // put first in the blob.
      val ivSize = cipher.blockSize
      cipher.init(Cipher.DECRYPT_MODE, CipherHolder.key(), IvParameterSpec(blob, 0, ivSize))
      // Decrypts only the bytes after the IV. Example: a 128-byte blob gives 112 cipher bytes,
      // which decrypt back to the original JSON.
      String(cipher.doFinal(blob, ivSize, blob.size - ivSize))
    }
    // Only a missing or empty stored string leads here. Any other content has already been
    // decrypted.
    if (jsonStr == null) {
      return null
    }
    Preconditions.checkNotEmpty(jsonStr, "jsonStr cannot be null or empty")
    val json = JSONObject(jsonStr)
    // Rebuilt field by field with the same keys the writer used. A missing key leaves that field
    // unset.
    val authState = AuthState()
    authState.refreshToken = JsonUtil.getStringIfDefined("refreshToken", json)
    authState.scope = JsonUtil.getStringIfDefined("scope", json)
    if (json.has("config")) {
      authState.config = AuthorizationServiceConfiguration.fromJson(json.getJSONObject("config"))
    }
    if (json.has("mAuthorizationException")) {
      authState.lastAuthorizationException =
        AuthorizationException.fromJson(json.getJSONObject("mAuthorizationException"))
    }
    if (json.has("lastAuthorizationResponse")) {
      authState.lastAuthorizationResponse =
        AuthorizationResponse.jsonDeserialize(json.getJSONObject("lastAuthorizationResponse"))
    }
    if (json.has("mLastTokenResponse")) {
      val tokenJson = json.getJSONObject("mLastTokenResponse")
      // A token response saved without its request cannot be rebuilt, so loading fails instead of
      // returning partial state.
      if (!tokenJson.has("request")) {
        throw IllegalArgumentException("token request not provided and not found in JSON")
      }
      val requestJson = tokenJson.getJSONObject("request")
      Preconditions.checkNotNull(requestJson, "json object cannot be null")
      val tokenRequest = TokenRequest(
        AuthorizationServiceConfiguration.fromJson(requestJson.getJSONObject("configuration")),
        JsonUtil.getString(requestJson, "clientId"),
        JsonUtil.getStringIfDefined("nonce", requestJson),
        JsonUtil.getString(requestJson, "grantType"),
        JsonUtil.getUriIfDefined("redirectUri", requestJson),
        JsonUtil.getStringIfDefined("scope", requestJson),
        JsonUtil.getStringIfDefined("authorizationCode", requestJson),
        JsonUtil.getStringIfDefined("refreshToken", requestJson),
        JsonUtil.getStringIfDefined("codeVerifier", requestJson),
        JsonUtil.getStringMap("additionalParameters", requestJson)
      )
      authState.lastTokenResponse = TokenResponse(
        tokenRequest,
        JsonUtil.getStringIfDefined("token_type", tokenJson),
        JsonUtil.getStringIfDefined("access_token", tokenJson),
        JsonUtil.getLongIfDefined("expires_at", tokenJson),
        JsonUtil.getStringIfDefined("id_token", tokenJson),
        JsonUtil.getStringIfDefined("refresh_token", tokenJson),
        JsonUtil.getStringIfDefined("scope", tokenJson),
        JsonUtil.getStringMap("additionalParameters", tokenJson)
      )
    }
    // The registration branch returns authState itself. Its result is the same as the final return
    // at the end of the method.
    if (json.has("lastRegistrationResponse")) {
      val registrationJson = json.getJSONObject("lastRegistrationResponse")
      Preconditions.checkNotNull(registrationJson, "json cannot be null")
      // redirect_uris is required here. If it is missing, a JSONException is thrown instead of an
      // empty list being used.
      if (registrationJson.has("request")) {
        val requestJson = registrationJson.getJSONObject("request")
        Preconditions.checkNotNull(requestJson, "json must not be null")
        val configuration =
          AuthorizationServiceConfiguration.fromJson(requestJson.getJSONObject("configuration"))
        if (!requestJson.has("redirect_uris")) {
          throw JSONException("field \"redirect_uris\" not found in json object")
        }
        val redirectUrisJson = requestJson.getJSONArray("redirect_uris")
        val redirectUris = ArrayList<Uri>()
        if (redirectUrisJson != null) {
          for (index in 0 until redirectUrisJson.length()) {
            val redirectUri = redirectUrisJson.get(index)
            redirectUris.add(Uri.parse(redirectUri.toString()))
          }
        }
        val registrationRequest = RegistrationRequest(
          configuration,
          redirectUris,
          JsonUtil.getStringListIfDefined("response_types", requestJson),
          JsonUtil.getStringListIfDefined("grant_types", requestJson),
          JsonUtil.getStringIfDefined("subject_type", requestJson),
          JsonUtil.getUriIfDefined("jwks_uri", requestJson),
          JsonUtil.getJsonObjectIfDefined("jwks", requestJson),
          JsonUtil.getStringIfDefined("token_endpoint_auth_method", requestJson),
          JsonUtil.getStringMap("additionalParameters", requestJson)
        )
        authState.lastRegistrationResponse = RegistrationResponse(
          registrationRequest,
          JsonUtil.getString(registrationJson, "client_id"),
          JsonUtil.getLongIfDefined("client_id_issued_at", registrationJson),
          JsonUtil.getStringIfDefined("client_secret", registrationJson),
          JsonUtil.getLongIfDefined("client_secret_expires_at", registrationJson),
          JsonUtil.getStringIfDefined("registration_access_token", registrationJson),
          JsonUtil.getUriIfDefined("registration_client_uri", registrationJson),
          JsonUtil.getStringIfDefined("token_endpoint_auth_method", registrationJson),
          JsonUtil.getStringMap("additionalParameters", registrationJson)
        )
        return authState
      }
      // Reached only when a registration response was stored without a "request" object.
      throw IllegalArgumentException("registration request not found in JSON")
    }
    return authState
  }

  /**
   * Takes the mutex itself, so callers must not hold it. If no state is stored or the access token
   * is empty, no call is made. A failed revoke is logged and swallowed, so logout still goes on.
   */
  suspend fun revokeAccessToken() {
    LogHolder.logger.log("revokeAccessToken called")

    mutex.withLock {
      // This return inside the inline lock block leaves the method, and the lock is released on
      // the way out.
      val authState = loadAuthStateFromPersistence() ?: return

      try {
        val accessToken = authState.accessToken
        // Both null and empty tokens skip the network call.
        if (accessToken.isNullOrEmpty()) {
          LogHolder.logger.debug("No accessToken present, skipping revokeAccessToken call")
          return
        }

        authApi.revokeToken(accessToken)
        LogHolder.logger.debug("accessToken has been revoked successfully")
      } catch (ex: Exception) {
        LogHolder.logger.debug("Revoking refreshToken has failed with message: %s", ex.message)
        LogBuffer.logException(ex, null)
      }
    }
  }

  /**
   * Routes token errors. Type 2 in LoggedInState forces a logout, type 2 in LoggedOutState goes to
   * handleError, and every other case goes to handleError. A null exception is replaced by a
   * generic UserControllerException.
   */
  suspend fun handleAuthException(authException: AuthorizationException?) {
    LogHolder.logger.debug(
      "handleAuthException called with authException = %s",
      authException?.message
    )
    // The when below has no else branch, so UserState has exactly these two subtypes. A new
    // subtype would have to be handled here and in handleError.
    if (authException != null && authException.type == 2) {
      LogHolder.logger.warn("Invalid refresh token detected")
      // Both branches return here, so the general handleError call below runs only for types other
      // than 2 or a null exception.
      return when (getUserState()) {
        is LoggedOutState -> handleError(false, authException)
        is LoggedInState -> {
          LogBuffer.logException(authException, null)
          forceLogout()
        }
      }
    }
    // Passes false, so no path from this method calls revokeAccessToken. That is needed because
    // callers such as withValidAccessToken still hold the mutex.
    handleError(
      false,
      authException ?: UserControllerException("Unknown token request error", 0)
    )
  }

  /**
   * Always logs the error, tagged with the current state. It goes on to logout only in
   * LoggedOutState. In that case it queues a logout event and clears local data, and it revokes
   * the token first when revokeAccessToken is true.
   */
  suspend fun handleError(revokeAccessToken: Boolean, ex: Throwable) {
    LogHolder.logger.log("handleError with revokeAccessToken = %s", revokeAccessToken)
    val userState: UserState = getUserState()
    // The exhaustive when turns the state into a short tag for the log, with no user data in it.
    val loggableState: String = when (userState) {
      is LoggedOutState -> "Unknown"
      is LoggedInState -> "LoggedIn"
    }

    LogBuffer.logException(ex, mapOf("userState" to loggableState))
    // Every state other than LoggedOutState ends here after logging, with no logout.
    if (getUserState() !is LoggedOutState) {
      return
    }
    // The logout event is queued before local data is cleared.
    scope.launch(Dispatchers.Main) {
      logoutEvents.send(Unit)
    }
    // With true this calls revokeAccessToken, which takes the mutex, so this path must not run
    // while the lock is held.
    logout(revokeAccessToken)
  }

  /**
   * Turns a failed or unexpected Resource into a Throwable for handleError. The parameter takes
   * any Resource, even though it is named for permissions.
   */
  private suspend fun handleResourceError(
    permissionsResource: Resource<*>,
    requestedWithAccessToken: Boolean
  ) {
    val exception: Throwable = if (permissionsResource is ResourceError<*>) {
      permissionsResource.exception
    } else {
      UserControllerException(permissionsResource.toLoggableString())
    }
    handleError(
      requestedWithAccessToken,
      exception
    )
  }

  /**
   * Unlike handleError it does not check the state first. It always queues a logout event and
   * clears local data without revoking the token.
   */
  suspend fun forceLogout() {
    LogHolder.logger.log("forceLogout called")
    // The event is sent in a launched coroutine, so clearing local data below may finish before
    // any receiver sees it.
    scope.launch(Dispatchers.Main) {
      logoutEvents.send(Unit)
    }
    logout(false)
  }

  /**
   * When revoking, the revoke runs before local data is cleared, because revokeAccessToken needs
   * the stored auth state to find the token.
   */
  suspend fun logout(revokeAccessToken: Boolean) {
    LogHolder.logger.log("logout called with revokeAccessToken = %s", revokeAccessToken)
    if (revokeAccessToken) {
      this.revokeAccessToken()
    }
    clearDataOnLogout()
  }

  /**
   * A snapshot of the flow's current value. Calls made at different times can see different
   * states.
   */
  private fun getUserState(): UserState = userStateFlow.value

  fun checkSuppressAds() {
    val userState = getUserState()
    if (!userState.isPremium()) {
      userState.hasPermission(PermissionType.SUPPRESS_ADS)
    }
  }

  /**
   * A success is logged only by its type name, so the data it carries never reaches the log.
   */
  private fun Resource<*>.toLoggableString(): String =
    if (this is ResourceSuccess<*>) "Resource.Success" else toString()

  // Tokens and other credentials are not written to the log.
  private fun redacted(value: Any?): String? = if (value != null) "<redacted>" else null

  /**
   * -1 is Activity.RESULT_OK. Only a successful result with data starts the evaluation in the
   * background. Anything else, such as a cancelled browser, is logged and changes nothing.
   */
  fun onStartAuthorizationResult(result: ActivityResult) {
    val data = result.data
    // AuthorizationResponse.fromIntent and AuthorizationException.fromIntent read the same intent,
    // and evaluateAuthorizationResult requires exactly one of them to produce a value.
    if (data != null && result.resultCode == -1) {
      scope.launch {
        evaluateAuthorizationResult(
          AuthorizationResponse.fromIntent(data),
          AuthorizationException.fromIntent(data)
        )
      }
      return
    }
    LogHolder.logger.log("onStartAuthorizationResult called with unsufficient data, authorization might have been cancelled")
  }

  /**
   * Applies the same success test as onStartAuthorizationResult. Only LOGIN mode goes on to
   * evaluate the result as an authorization.
   */
  fun onStartCredentialChangeResult(result: ActivityResult, mode: CredentialChangeMode) {
    val success: Boolean = result.data != null && result.resultCode == -1
    if (success) {
      LogBuffer.log(
        "onStartCredentialChangeResult, mode = $mode"
      )
      when (mode) {
        // A successful password change needs no follow-up here.
        CredentialChangeMode.PASSWORD -> Unit
        CredentialChangeMode.LOGIN -> {
          onStartAuthorizationResult(result)
        }
      }
    } else {
      LogHolder.logger.log("onStartCredentialChangeResult called with unsufficient data, credential change might have been cancelled")
    }
  }

  /**
   * Does nothing in LoggedInState. Otherwise it builds a PKCE authorization request, picks a
   * browser, and launches the stub activity through callback. authStartTime is recorded just
   * before the launch.
   */
  fun startAuthorizationFlow(
    userMode: UserMode,
    callback: IntentLauncher
  ) {
    LogHolder.logger.log(
      "startAuthorizationFlow with userMode = %s",
      userMode
    )
    if (getUserState() is LoggedInState) {
      return
    }
    // The staging flag is read twice from the same preferences, so both endpoints below use one
    // base URI. Example: with base B and user mode path P, the authorization endpoint is B +
    // hub/openid_connect + P and the token endpoint is B + tokens/openid_connect.
    val context = (contextHolder as DefaultAppSettings).context
    val endpoint = (if (SharedPrefsHelper[context].getBoolean(KEY_GRZ_STAGING_MODE, false)) {
      context.getString(R.string.GRZ_BASE_URI_STAGING)
    } else {
      context.getString(R.string.GRZ_BASE_URI)
    }) + "hub/openid_connect" + userMode.path

    LogHolder.logger.log("triggerAuthorizationIntent with endpoint = %s", endpoint)

    val authorization_uri: Uri = Uri.parse(endpoint)

    val tokenEndpoint =
      (if (SharedPrefsHelper[context].getBoolean(KEY_GRZ_STAGING_MODE, false)) {
        context.getString(R.string.GRZ_BASE_URI_STAGING)
      } else {
        context.getString(R.string.GRZ_BASE_URI)
      }) + "tokens/openid_connect"

    val tokenUri = Uri.parse(tokenEndpoint)

    val config: AuthorizationServiceConfiguration =
      AuthorizationServiceConfiguration(authorization_uri, tokenUri, null, null)

    val redirectUri: Uri = Uri.parse("example-app://callback.example/auth/callback")

    val additionalParameters = HashMap<String, String>()

    val clientId: String = "YOUR_CLIENT_ID"
    Preconditions.checkNotEmpty(clientId, "client ID cannot be null or empty")

    val responseType = "code"
    Preconditions.checkNotEmpty(responseType, "expected response type cannot be null or empty")

    // flags 11 = URL_SAFE | NO_PADDING | NO_WRAP
    val state: String? =
      android.util.Base64.encodeToString(SecureRandom().let { random ->
        ByteArray(16).also { random.nextBytes(it) }
      }, 11)
    // With 16 random bytes the encoded state is 22 characters long, so the check passes.
    if (state != null) {
      Preconditions.checkNotEmpty(state, "state cannot be empty if defined")
    }

    // Another 16 random bytes, also 22 characters, made separately from the state.
    val nonce: String? =
      android.util.Base64.encodeToString(SecureRandom().let { random ->
        ByteArray(16).also { random.nextBytes(it) }
      }, 11)
    if (nonce != null) {
      Preconditions.checkNotEmpty(nonce, "nonce cannot be empty if defined")
    }

    // 64 random bytes encode to 86 characters, which is within the 43 to 128 characters PKCE
    // allows for a verifier.
    val codeVerifier: String? =
      android.util.Base64.encodeToString(SecureRandom().let { random ->
        ByteArray(64).also { random.nextBytes(it) }
      }, 11)

    val codeChallenge: String?
    val codeChallengeMethod: String?

    if (codeVerifier != null) {
      CodeVerifierUtil.checkCodeVerifier(codeVerifier)
      // The challenge is the SHA-256 digest of the verifier, 32 bytes encoded to 43 characters. If
      // SHA-256 is missing, the verifier itself is used as a plain challenge.
      codeChallenge = try {
        val digest: MessageDigest = MessageDigest.getInstance("SHA-256")
        digest.update(codeVerifier.toByteArray(Charsets.ISO_8859_1))
        android.util.Base64.encodeToString(digest.digest(), 11)
      } catch (ex: NoSuchAlgorithmException) {
        LogLibrary.warn("SHA-256 is not supported on this device! Using plain challenge", ex)
        codeVerifier
      } catch (ex: UnsupportedEncodingException) {
        LogLibrary.getInstance().log(6, null, "ISO-8859-1 encoding not supported on this device!", ex)
        throw IllegalStateException("ISO-8859-1 encoding not supported", ex)
      }
      // The method is chosen by a second probe for SHA-256, so it says S256 exactly when the
      // digest above could be computed.
      var challengeMethod = "plain"
      try {
        MessageDigest.getInstance("SHA-256")
        challengeMethod = "S256"
      } catch (ex: NoSuchAlgorithmException) {
        // the plain method is kept without SHA-256
      }
      codeChallengeMethod = challengeMethod
    } else {
      codeChallenge = null
      codeChallengeMethod = null
    }

    val currentLanguage = LocaleUtils.currentLocale(null).toLanguageTag()
    // Lists the current locale first and adds en-US as a fallback. Example: de-DE gives "de-DE
    // en-US", while en-US gives "en-US" alone.
    val uiLocales: String = buildList {
      add(currentLanguage)
      if (currentLanguage != "en-US") {
        add("en-US")
      }
    }.joinToString(" ")
    Preconditions.checkNotEmpty(uiLocales, "uiLocales must be null or not empty")

    val scope = "openid email profile userinfo.auth:read"
    // The scope is split on runs of spaces and the words are passed to iterableToString. An empty
    // scope would be sent as null.
    val scopeString: String? = if (TextUtils.isEmpty(scope)) {
      null
    } else {
      StringListUtil.iterableToString(scope.split(Regex(" +")))
    }

    val authRequest = AuthorizationRequest(
      config,
      clientId,
      responseType,
      redirectUri,
      null,
      null,
      null,
      uiLocales,
      scopeString,
      state,
      null,
      codeVerifier,
      codeChallenge,
      codeChallengeMethod,
      null,
      null,
      null,
      ParameterChecks.checkAdditionalParameters(additionalParameters)
    )

    LogHolder.logger.log(
      "triggerAuthorizationIntent with authRequest = %s",
      redacted(authRequest)
    )
    // Taken just before the browser opens, so an account created during this flow has a later
    // creation time and checkForNewRegistration reports a registration.
    authStartTime = System.currentTimeMillis()
    LogBuffer.log("triggerAuthorizationIntent")

    val browserClient: BrowserClient = browserClientLazy.value
    val clientSession: ClientSession = browserClient.session
    val clientLatch = clientSession.latch
    // Waits at most one second for the browser connection. An interrupt opens the latch so later
    // waiters are not blocked, and the flow goes on without a session.
    try {
      clientLatch.await(1L, TimeUnit.SECONDS)
    } catch (ex: InterruptedException) {
      LogLibrary.getInstance().log(4, null, "Interrupted while waiting for browser connection")
      clientLatch.countDown()
    }
    // A missing client or a failed session both give a null session, and the custom tab intent is
    // then built without one.
    val customTabsClient = clientSession.client.get()
    val customTabsSession = if (customTabsClient != null) {
      customTabsClient.newSession(null) ?: run {
        LogLibrary.warn("Failed to create custom tabs session through custom tabs client")
        null
      }
    } else {
      null
    }

    val customTabsIntent = CustomTabsIntent.Builder(customTabsSession).build()
    // With no usable browser this throws ActivityNotFoundException before any intent is launched.
    val activeBrowserInfo: BrowserInfo = browserClient.info
      ?: throw ActivityNotFoundException()
    val useCustomTab = activeBrowserInfo.useCustomTab

    // The query is built by hand from the request, and each optional parameter is added only when
    // it is non-null.
    val uriBuilder = authRequest.configuration.authorizationEndpoint.buildUpon()
      .appendQueryParameter("redirect_uri", authRequest.redirectUri.toString())
      .appendQueryParameter("client_id", authRequest.clientId)
      .appendQueryParameter("response_type", authRequest.responseType)

    UriUtil.appendQueryParameterIfNotNull(uriBuilder, "display", authRequest.display)
    UriUtil.appendQueryParameterIfNotNull(uriBuilder, "login_hint", authRequest.loginHint)
    UriUtil.appendQueryParameterIfNotNull(uriBuilder, "prompt", authRequest.prompt)
    UriUtil.appendQueryParameterIfNotNull(uriBuilder, "ui_locales", authRequest.uiLocales)
    UriUtil.appendQueryParameterIfNotNull(uriBuilder, "state", authRequest.state)
    UriUtil.appendQueryParameterIfNotNull(uriBuilder, "nonce", authRequest.nonce)
    UriUtil.appendQueryParameterIfNotNull(uriBuilder, "scope", authRequest.scope)
    UriUtil.appendQueryParameterIfNotNull(uriBuilder, "response_mode", authRequest.responseMode)

    val codeVerifier2 = authRequest.codeVerifier
    // The challenge and its method are sent only when a verifier exists, which always holds in
    // this flow.
    if (codeVerifier2 != null) {
      uriBuilder.appendQueryParameter("code_challenge", authRequest.codeChallenge)
        .appendQueryParameter(
          "code_challenge_method",
          authRequest.codeChallengeMethod
        )
    }

    UriUtil.appendQueryParameterIfNotNull(uriBuilder, "claims", authRequest.claims)
    UriUtil.appendQueryParameterIfNotNull(uriBuilder, "claims_locales", authRequest.claimsLocales)

    // Extra parameters are added last, after all the standard ones.
    for ((k, v) in authRequest.additionalParameters) {
      uriBuilder.appendQueryParameter(k, v)
    }

    val uri = uriBuilder.build()

    val authIntent: Intent
    // The selected browser decides between a custom tab and a plain ACTION_VIEW intent. setPackage
    // below pins either one to that browser.
    if (useCustomTab) {
      authIntent = customTabsIntent.intent
    } else {
      authIntent = Intent(Intent.ACTION_VIEW)
    }

    authIntent.setPackage(activeBrowserInfo.packageName)
    authIntent.data = uri

    LogLibrary.debug(
      "Using %s as browser for auth, custom tab = %s",
      authIntent.`package`,
      useCustomTab.toString()
    )

    // The browser intent and the serialized request go into a stub
    // AuthorizationManagementActivity, which manages the browser step. Both complete and cancel
    // intents are null.
    val stubIntent = Intent(
      browserClient.appContext, AuthorizationManagementActivity::class.java
    )
    stubIntent.putExtra("authIntent", authIntent)
    stubIntent.putExtra("authRequest", authRequest.toIntentExtra())
    stubIntent.putExtra("authRequestType", "authorization")
    stubIntent.putExtra("completeIntent", null as Parcelable?)
    stubIntent.putExtra("cancelIntent", null as Parcelable?)
    // The flow ends with this launch, and the result arrives later as an ActivityResult.
    callback.launch(stubIntent)
  }

  /**
   * KEY_AUTH_STATE names the stored encrypted auth state. KEY_GRZ_STAGING_MODE is the preferences
   * flag that switches the base URI to staging.
   */
  private companion object {
    const val KEY_AUTH_STATE = "KEY_AUTH_STATE"
    const val KEY_GRZ_STAGING_MODE = "KEY_GRZ_STAGING_MODE"
  }
}
