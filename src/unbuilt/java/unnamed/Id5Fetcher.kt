package unnamed

import android.os.CountDownTimer
import com.google.gson.Gson
import de.calteto.android.AppApplication
import de.calteto.android.data.remote.id5.Id5RequestEntity
import de.calteto.android.data.remote.id5.Id5ResponseEntity
import java.io.IOException
import kotlin.time.Clock
import kotlin.time.Duration
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import okhttp3.Credentials

@OptIn(ExperimentalTime::class)
class Id5Fetcher(
    val app: AppApplication,
    val api: Id5Api,
    val repository: Id5Repository,
    val credentialProvider: ApiModeCredentialProvider,
    val gson: Gson,
    val id5PartnerId: String
) {

    // The flow to collect the fetched ID5 ID
    val id5Flow = MutableStateFlow<CachedId5Response?>(null)

    // Scope and timer of the scheduled refresh
    private var timerJob: ExecutorCoroutineScope? = null
    private var id5Timer: CountDownTimer? = null

    /**
     * With refresh false, a cached payload is returned while its remaining TTL exceeds the cutoff.
     * Otherwise a remote fetch runs. Null means no IPv4 address, no credentials, an empty body or
     * an I/O failure.
     */
    suspend fun fetchId5(tcfString: String, refresh: Boolean): Id5ResponseEntity? {
        LogHelper.logger.debug(
            "fetchID5 called with tcfConsent = %s, forceRemoteFetch = %s",
            tcfString,
            refresh
        )

        val cachedResponse = loadCachedResponse()
        // First try to get it from the DataStore
        if (!refresh && cachedResponse != null) {
            val age = getAge(cachedResponse)
            // For a TTL of 24 h and a cutoff of 2 h, a response aged 5 h leaves 19 h, so it is
            // returned and the refresh timer is set to 17 h.
            val remainingTtl = id5TimeToLive - age
            if (remainingTtl > id5TtlCutOff) {
                // Return the response from the DataStore, but start timer to refresh it before it falls below the CTL
                startTimer(tcfString, remainingTtl - id5TtlCutOff)
                return cachedResponse.payload
            } else {
                LogHelper.logger.debug(
                    "ID5 response from DataStore is too old (age: %s), fetch from remote",
                    remainingTtl
                )
            }
        }

        // If we don't have a cached response or the response is too old, fetch it from the remote server
        // Use the signature from the cached response, if we have one, regardless of the age
        return fetchId5FromRemote(tcfString, cachedResponse?.payload?.signature)
    }

    /**
     * This uses wall-clock time. If the device clock moves back, the age goes negative and the
     * remaining TTL exceeds the full TTL.
     */
    private fun getAge(cachedResponse: CachedId5Response): Duration =
        Clock.System.now() - cachedResponse.lastRefreshTs

    private suspend fun fetchId5FromRemote(
        tcfConsent: String,
        signature: String?
    ): Id5ResponseEntity? {
        LogHelper.logger.debug(
            "fetchID5FromRemote called with tcfConsent = %s, signature = %s",
            tcfConsent,
            signature
        )

        // Collect the data we need for the ID5 request
        val ipAddress = SafeCall.tryGet(true, "Failed to get IPv4 address") {
            StringHelper.getIpv4Address(true)
        }
        if (ipAddress.isNullOrEmpty()) {
            // If we don't have a valid IP address, we can't fetch ID5
            LogHelper.logger.warn("Failed to get valid IPv4 address, aborting ID5 fetch")
            return null
        }
        val id5Credentials = credentialProvider.getApiCredentials()
        if (id5Credentials == null) {
            // If we don't have credentials, we can't fetch ID5
            LogHelper.logger.warn("No credentials found for RelayAdmin API, aborting ID5 fetch")
            return null
        }
        // Destructuring relies on the credentials type exposing username and password as its first
        // two components.
        val (id5CredentialUsername: String, id5CredentialPassword: String) = id5Credentials

        try {
            // The Basic auth header is encoded with ISO-8859-1.
            val authorizationHeader =
                Credentials.basic(id5CredentialUsername, id5CredentialPassword, Charsets.ISO_8859_1)
            val requestEntity = buildRequest(tcfConsent, ipAddress, signature)
            // execute() is synchronous and blocks the thread of the calling dispatcher until the
            // response arrives.
            val response = api.requestId5(authorizationHeader, requestEntity).execute()
            if (response.isSuccessful) {
                val id5Response = response.body()
                if (id5Response != null) {
                    LogHelper.logger.debug("ID5 response: $id5Response")
                    // Save the response to the DataStore, so we can use it later without refetching it and falling
                    // below the CTL in the meantime (we will still refresh it before that happens)
                    repository.save(id5Response, Clock.System.now())
                    // Return the response, but also start a timer to refresh the ID5 ID before it falls below the CTL
                    startTimer(tcfConsent, id5TimeToLive - id5TtlCutOff)
                    return id5Response
                }
            } else {
                // A non-2xx status is turned into an IOException so it is reported through the
                // same path as network errors. A 2xx response with an empty body returns null
                // without a report.
                throw IOException("ID5 request failed with code: ${response.code()}")
            }
        } catch (e: IOException) {
            // Report the failure and log it
            ErrorReporter.report(e, null)
            LogHelper.logger.error(e)
        }
        // Only IOException is caught here; any other exception propagates to the caller.
        return null
    }

    private suspend fun loadCachedResponse(): CachedId5Response? {
        val result = repository.load()
        LogHelper.logger.debug("Cached ID5 response from DataStore: %s", result)
        return result
    }

    /**
     * CountDownTimer needs a Looper thread, so it is created on Main. The tick interval equals the
     * delay, so only onFinish is relevant. The new timer is stored in id5Timer.
     */
    private suspend fun startTimer(tcfString: String, duration: Duration) {
        LogHelper.logger.debug("startTimer called with duration = %s", duration)
        // The timer is created and started on the main thread
        withContext(Dispatchers.Main) {
            val delayMs = duration.inWholeMilliseconds
            object : CountDownTimer(delayMs, delayMs) {
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    LogHelper.logger.warn("startTimer:onFinish called")
                }
            }.apply {
                id5Timer?.cancel()
                id5Timer = this
                start()
            }
        }
    }

    fun buildRequest(tcf: String, ipv4: String, signature: String?): Id5RequestEntity {
        // Collect the data we need for the ID5 request
        val pkg = app.packageName
        // A missing advertising ID is sent as an empty string, not omitted.
        val gaid = getAdvertisingId(app) ?: ""
        val installerApp = getInstallerId(app)
        val appVersionCode = 1627
        val zonedTimestamp = ZonedStamp.now()
        val timestamp = TimeFormats.ISO.format(zonedTimestamp)

        val sdkVersion = "5.18.10.1-app"

        val id5Request: Id5RequestEntity = Id5RequestEntity(
            pkg,
            1,
            tcf,
            ipv4,
            gaid,
            "gaid",
            appVersionCode,
            installerApp,
            signature,
            timestamp,
            id5PartnerId,
            "1YNN",
            sdkVersion
        )
        LogHelper.logger.debug("Created ID5Request: %s", gson.toJson(id5Request))
        return id5Request
    }
}
