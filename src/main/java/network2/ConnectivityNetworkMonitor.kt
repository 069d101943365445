/*
 * Tracks whether any network offers internet capability and reports changes to a listener. The
 * constructor registers a callback for internet-capable networks. On each available or lost event,
 * the state of all networks is recomputed and passed on. shutdown must be called to unregister the
 * callback.
 */
package network2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

internal class ConnectivityNetworkMonitor(
    private val connectivityManager: ConnectivityManager,
    private val listener: NetworkMonitor.StateListener
) : NetworkMonitor {

    override val isConnected: Boolean
        get() {
            // True if any known network currently reports the internet capability.
            return connectivityManager.allNetworks.any { hasInternetCapability(it) }
        }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            notifyListener(network, true)
        }

        override fun onLost(network: Network) {
            notifyListener(network, false)
        }
    }

    init {
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    private fun hasInternetCapability(network: Network): Boolean {
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
        // A network whose capabilities are null counts as having no internet.
        return networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    private fun notifyListener(
        network: Network,
        isConnected: Boolean
    ) {
        // The network named in the event takes its value from the event instead of a fresh query,
        // while every other network is queried. If one network is lost while another still has
        // internet, the listener therefore receives true.
        val hasInternetAccess = connectivityManager.allNetworks
            .any { candidate -> if (candidate == network) isConnected else hasInternetCapability(candidate) }
        listener.onConnectivityChanged(hasInternetAccess)
    }

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
