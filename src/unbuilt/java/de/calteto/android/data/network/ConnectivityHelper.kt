package de.calteto.android.data.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_METERED
import android.net.NetworkCapabilities.TRANSPORT_BLUETOOTH
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.widget.Toast
import unnamed.AppLogger
import unnamed.ProviderInfo
import unnamed.TimeoutPreferences
import java.lang.ref.WeakReference

/**
 * This class is the Android intermediate for various checks to query the network connection:
 * 1. Whether there is any network connection right now
 * 2. Whether there is a network type available which is metered, e.g. mobile network
 */
internal class ConnectivityHelper(context: Context,
                                  private val preferences: TimeoutPreferences
) : ConnectivityManager.NetworkCallback() {

    /**
     * Observable receiver for network changes.
     */
    interface Listener {

        /**
         * @param isConnected React to general connection change
         * @param wasMetered Whether there was a metered connection active before
         * @param isMetered Whether the new connection is metered or not
         */
        fun onNetworkChanged(isConnected: Boolean, wasMetered: Boolean, isMetered: Boolean)
    }

    /**
     * The handler uses the looper of the constructing thread, so listeners run there. The call
     * throws if that thread has no Looper.
     */
    private val mainThreadHandler = Handler(Looper.myLooper()!!)
    /**
     * As a set, a listener added twice is kept once and called once. Call order is not defined.
     */
    private val listeners: MutableSet<Listener> = HashSet()
    /**
     * The Context is only weakly held. Once it is collected, every manager lookup is null,
     * isConnected() is false and isNetworkActiveAndMetered() is false.
     */
    private val context: WeakReference<Context> = WeakReference(context)
    private var lastKnownNetworkCapabilities: NetworkCapabilities? = null

    /**
     * Updates internal values for determining network changes. Needs to be called
     * every time a new capability for a network is available and is different from last one.
     *
     * Delivers only changes to main thread, so responses in listeners get rendered in UI
     *
     * @param networkCapabilities THe new capabilities, as of returned by the platform
     */
    private fun evaluateAndSendUpdate(networkCapabilities: NetworkCapabilities) {
        // 1. Get the "Previously" values
        val wasMetered = lastKnownNetworkCapabilities?.let { !it.hasCapability(NET_CAPABILITY_NOT_METERED) } ?: false
        // A network is metered when it lacks NET_CAPABILITY_NOT_METERED. Before any stored
        // capabilities, wasMetered is false.
        val isMetered = (!networkCapabilities.hasCapability(NET_CAPABILITY_NOT_METERED))

        // 2. Store them for next time
        lastKnownNetworkCapabilities = networkCapabilities

        // 3. Deliver changes on the main thread
        mainThreadHandler.post { notifyListenersOfChange(wasMetered, isMetered) }
    }

    /**
     * Deliver changes in [Listener] callback
     *
     * @param wasMetered See [Listener.onNetworkChanged] : if metered before
     * @param isMetered See [Listener.onNetworkChanged] : if metered now
     */
    private fun notifyListenersOfChange(wasMetered: Boolean, isMetered: Boolean) {
        for (listener in listeners) {
            // Connectivity is read when the post runs, not when the capabilities arrived.
            listener.onNetworkChanged(isConnected(), wasMetered, isMetered)
        }
    }

    /**
     * This is null when the Context is gone.
     */
    private fun getConnectivityManager() = context.get()?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    /**
     * Get the system service for telephony
     */
    private fun getTelephonyManager() = context.get()?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

    /**
     * @param lastKnownNetworkCapabilities Previous capabilities
     * @param networkCapabilities Current capabilities
     * @return `true`, if the [NET_CAPABILITY_NOT_METERED] of the active network has changed its value
     */
    private fun hasMeteringChanged(lastKnownNetworkCapabilities: NetworkCapabilities, networkCapabilities: NetworkCapabilities) =
            lastKnownNetworkCapabilities.hasCapability(NET_CAPABILITY_NOT_METERED) != networkCapabilities.hasCapability(NET_CAPABILITY_NOT_METERED)

    /**
     * @param lastKnownNetworkCapabilities Previous capabilities
     * @param networkCapabilities Current capabilities
     * @return `true`, if the [wifi, cellular or bluetooth transport][NetworkCapabilities.hasTransport] of the active network has changed its value
     */
    private fun hasTransportChanged(lastKnownNetworkCapabilities: NetworkCapabilities, networkCapabilities: NetworkCapabilities) =
            lastKnownNetworkCapabilities.hasTransport(TRANSPORT_WIFI) != networkCapabilities.hasTransport(TRANSPORT_WIFI) ||
                    lastKnownNetworkCapabilities.hasTransport(TRANSPORT_CELLULAR) != networkCapabilities.hasTransport(TRANSPORT_CELLULAR) ||
                    lastKnownNetworkCapabilities.hasTransport(TRANSPORT_BLUETOOTH) != networkCapabilities.hasTransport(TRANSPORT_BLUETOOTH)


    /**
     * Perform basic [ConnectivityManager.getActiveNetworkInfo] to check internet connectivity.
     *
     * Does not provide robust information regarding data transfer, see [isNetworkActiveAndMetered] for that.
     *
     * @param connectivityManager System service
     * @return `true` if we think it's possible to perform some network traffic
     */
    private fun isConnected(connectivityManager: ConnectivityManager?): Boolean {
        val networkInfo = connectivityManager?.activeNetworkInfo
        // A network that is still connecting already counts as connected.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting)
    }

    private fun showMeteredDebugToast(meteredActive: Boolean) {
        val info = getProviderInfo()
        // The literal "null" is shown when no telephony manager is available.
        val simOperatorName = info?.simOperatorName ?: "null"
        val networkOperatorName = info?.networkOperatorName ?: "null"

        Toast.makeText(context.get(), String.format("SIM: [%s], Network: [%s], activeAndMetered? [%s]",
                simOperatorName,
                networkOperatorName,
                meteredActive), Toast.LENGTH_LONG).show()
    }

    /**
     * Call this method after you received a network event from the platform:
     * [onAvailable], [onCapabilitiesChanged] and [onLost].
     *
     * @param newNetwork The network handle received from the platform
     */
    private fun processNetworkUpdate(newNetwork: Network?) {
        // 1. Get info about running network service
        val manager = getConnectivityManager()

        // 2.Determine current capabilities of the network
        newNetwork?.let { network ->
            manager?.getNetworkCapabilities(network)?.let { capabilities ->
                evaluateAndSendUpdate(capabilities)
            }
        }
    }

    private fun registerNetworkCallbacks() {
        // 1. Needs a manager
        val manager = getConnectivityManager()

        AppLogger.d("registerNetworkCallback: manager %s", manager)
        // Without a manager no callback is registered, and later listeners get no updates.
        manager ?: return

        // 2. Create a default request that is sent to platform
        val requestBuilder = NetworkRequest.Builder()

        // 3. Register platform-callback to get notified of any network change
        manager.registerNetworkCallback(requestBuilder.build(), this)
    }

    /**
     * Whether the transport or the metering of the network differs from the last known capabilities.
     */
    private fun significantChange(networkCapabilities: NetworkCapabilities): Boolean {
        // 1. Did we have the chance to catch the last capabilities? IF not, always respond to new ones
        val lastKnown = lastKnownNetworkCapabilities ?: return true

        // 2. If any of these important values has changed, issue a "change"
        return (hasTransportChanged(lastKnown, networkCapabilities) ||
                hasMeteringChanged(lastKnown, networkCapabilities))
    }

    private fun unRegisterNetworkCallbacks() {
        val manager = getConnectivityManager()
        manager?.let {
            // This is also reached when registration was skipped for lack of a manager.
            try {
                // Unregister itself
                it.unregisterNetworkCallback(this)
            } catch (e: IllegalArgumentException) {
                // Thrown if the callback was not registered
                AppLogger.e(e, "unRegisterNetworkCallbacks prevented crash")
            }
        }
    }

    fun addListener(listener: Listener) {
        // Only the first listener registers the platform callback. Later ones share it.
        if (listeners.isEmpty())
            registerNetworkCallbacks()

        listeners.add(listener)
    }

    fun getProviderInfo(): ProviderInfo? {
        val manager = getTelephonyManager()
        // This is null when the Context is gone or no telephony service exists.
        return manager?.let {
            val simOperatorName = it.simOperatorName
            val networkOperatorName = it.networkOperatorName
            ProviderInfo(simOperatorName, networkOperatorName)
        }
    }

    fun isDownloadPossible(): Boolean {
        val isMeteredDownloadAllowed = preferences.isMeteredDownloadAllowed
        val isNetworkActiveAndMetered = isNetworkActiveAndMetered()

        AppLogger.d("isDownloadPossible -> isMeteredDownloadAllowed = [%s] || !isNetworkActiveAndMetered = [%s]",
                isMeteredDownloadAllowed,
                isNetworkActiveAndMetered)

        // Having no connection counts as not metered. With metered downloads disallowed and no
        // network, this still returns true.
        return isMeteredDownloadAllowed || !isNetworkActiveAndMetered
    }

    fun isNetworkActiveAndMetered(): Boolean {
        // 1. Get the connection manager...
        val manager = getConnectivityManager()

        // 2. Only a connected network can be active and metered
        val metered = manager != null && isConnected(manager) && manager.isActiveNetworkMetered

        // Each check posts its own toast while debug popups are on.
        if (preferences.hasDebugPopups()) {
            mainThreadHandler.post { showMeteredDebugToast(metered) }
        }

        return metered
    }

    /**
     * Whether streaming is possible: streaming over metered networks is allowed or the active
     * network is not metered.
     *
     * @return `true`, if streaming is allowed
     */
    fun isStreamAllowed(): Boolean {
        val isMeteredStreamAllowed = preferences.isMeteredStreamAllowed
        val isNetworkActiveAndMetered = isNetworkActiveAndMetered()

        AppLogger.d("isStreamPossible -> isMeteredStreamAllowed = [%s] || !isNetworkActiveAndMetered = [%s]",
                isMeteredStreamAllowed,
                isNetworkActiveAndMetered)

        // This is the same rule as isDownloadPossible(), but it uses the stream preference. With
        // no connection, this returns true.
        return isMeteredStreamAllowed || !isNetworkActiveAndMetered
    }

    /**
     * Called when the framework connects and has declared a new network ready for use.
     * This callback may be called more than once if the [Network] that is
     * satisfying the request changes.
     *
     * Perform network transition if needed
     *
     * @param network is the [Network] of the satisfying network.
     */
    override fun onAvailable(network: Network) {
        // 1. Network available...can be multiple
        AppLogger.i("onAvailable called with: network = [%s]", network)

        processNetworkUpdate(network)
    }

    /**
     * Called when the network corresponding to this request changes [NetworkCapabilities].
     *
     * Perform network transition if needed
     *
     * @param network The [Network] whose capabilities have changed.
     * @param capabilities The new [NetworkCapabilities].
     */
    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        // The comparison is against the last stored capabilities, which may belong to another
        // network. Before any are stored, every change counts.
        if (significantChange(capabilities)) {
            AppLogger.i("onCapabilitiesChanged significantly: network = [%s], capabilities = [%s]", network, capabilities)
            processNetworkUpdate(network)
        }
    }

    /**
     * This only logs. Listeners hear of the loss through onLost.
     */
    override fun onLosing(network: Network, maxMsToLive: Int) {
        super.onLosing(network, maxMsToLive)
        AppLogger.i("onLosing(): network = [%s] maxMsToLive = [%s]", network, maxMsToLive)

    }

    /**
     * Called when the framework has a hard loss of the network or when the
     * graceful failure ends.
     *
     * Perform network transition if needed
     *
     * @param network The [Network] lost.
     */
    override fun onLost(network: Network) {
        // 1. No more network available!
        AppLogger.i("onLost(): network = [%s]", network)

        // Without capabilities for the lost network, the update uses the active network's state.
        val manager = getConnectivityManager()
        if (manager?.getNetworkCapabilities(network) != null) {
            processNetworkUpdate(network)
        } else {
            val wasMetered = lastKnownNetworkCapabilities?.let { !it.hasCapability(NET_CAPABILITY_NOT_METERED) } ?: false
            val isMetered = manager != null && isConnected(manager) && manager.isActiveNetworkMetered
            mainThreadHandler.post { notifyListenersOfChange(wasMetered, isMetered) }
        }
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)

        // Removing a listener that was never added from an empty set unregisters again. The
        // IllegalArgumentException is then caught and logged.
        if (listeners.isEmpty())
            unRegisterNetworkCallbacks()
    }

    fun isConnected(): Boolean = isConnected(getConnectivityManager())
}
