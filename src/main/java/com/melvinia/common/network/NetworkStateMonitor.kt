/*
 * Tracks whether a wifi or cellular connection is present and publishes the combined result as a
 * NetworkState through a StateFlow. Construction takes one snapshot per transport and schedules
 * registration as a lifecycle observer. Each onStart takes the snapshots again, publishes them and
 * registers two network callbacks; onStop and onDestroy unregister those callbacks. Each callback
 * overwrites its own transport flag and publishes the OR of both flags. Every connectivity read is
 * gated on the ACCESS_NETWORK_STATE permission via PermissionsManager, and a missing permission
 * counts as not connected.
 */
package com.melvinia.common.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.logging.ApiLevel
import app.logging.GlobalLogger
import app.network.NetworkState
import permissions.PermissionsManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Monitors the device's network state.
 *
 * This class monitors both wifi and cellular connections. Whether a connection is available
 * is returned by [NetworkStateMonitor.hasConnection].
 *
 * NetworkStateMonitor requires permission [android.Manifest.permission.ACCESS_NETWORK_STATE].
 */
class NetworkStateMonitor(
    private val lifecycleOwner: LifecycleOwner,
    private val connectivityManager: ConnectivityManager,
    private val permissionsManager: PermissionsManager,
    private val wifiNetworkRequest: NetworkRequest = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .build(),
    private val cellularNetworkRequest: NetworkRequest = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .build()
) : DefaultLifecycleObserver {

    /**
     * Holds NetworkState's default value until the first publishState call, which comes from
     * onStart or from a callback.
     */
    private val stateFlow = MutableStateFlow(NetworkState())
    /**
     * Read-only view for collectors; only publishState writes to the backing flow.
     */
    val state = stateFlow.asStateFlow()

    /**
     * Snapshot taken at construction and again at each start. It holds until a callback or the
     * next start overwrites it, and it is false when the permission is missing.
     */
    @Volatile
    private var wifiConnected = isTransportConnected(NetworkCapabilities.TRANSPORT_WIFI)
    @Volatile
    private var cellularConnected = isTransportConnected(NetworkCapabilities.TRANSPORT_CELLULAR)

    /**
     * Is called on every snapshot and every callback, so a missing permission logs a debug line
     * each time.
     */
    private fun hasNetworkStatePermission(): Boolean {
        val hasPermission =
            permissionsManager.isGranted(permission = android.Manifest.permission.ACCESS_NETWORK_STATE)
        if (!hasPermission) {
            GlobalLogger.debug("Request permission \"ACCESS_NETWORK_STATE\" to access connectivity status!")
        }
        return hasPermission
    }

    /**
     * onAvailable gives true and onLost gives false, and either is ANDed with the permission. The
     * OR of both flags is then published, so losing wifi while cellular is still true publishes
     * connected.
     */
    private val wifiCallback = AvailabilityCallback { available ->
        wifiConnected = available && hasNetworkStatePermission()
        GlobalLogger.info("Wifi connected: $wifiConnected")
        publishState(isAnyConnected(wifiConnected, cellularConnected))
    }

    private val cellularCallback = AvailabilityCallback { available ->
        cellularConnected = available && hasNetworkStatePermission()
        GlobalLogger.info("Cellular connected: $cellularConnected")
        publishState(isAnyConnected(wifiConnected, cellularConnected))
    }

    /**
     * Replaces the flow value and logs it on every call, including when the result has not
     * changed.
     */
    private fun publishState(isConnected: Boolean) {
        stateFlow.value = NetworkState(isConnected)
        logConnectionState(isConnected)
    }

    private fun logConnectionState(isConnected: Boolean) {
        val connectionState = if (isConnected) {
            "🛜✅ User has internet connection!"
        } else {
            "🛜❌ User is NOT connected to the internet!"
        }

        GlobalLogger.info(connectionState)
    }

    /**
     * The observer is added from a coroutine on lifecycleScope, so it attaches when that coroutine
     * runs and not during construction. If the owner is already started at that point, the
     * lifecycle dispatches onStart right away.
     */
    init {
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.lifecycle.addObserver(this@NetworkStateMonitor)
        }
    }

    /**
     * Reads only the cached flags and does not query the system.
     */
    fun hasConnection() = isAnyConnected(wifiConnected, cellularConnected)

    /**
     * Refreshes both snapshots and publishes them before registering, so the state is current even
     * if no callback arrives. onStop unregisters both callbacks, which keeps repeated start and
     * stop cycles from registering them twice.
     */
    override fun onStart(owner: LifecycleOwner) {
        wifiConnected = isTransportConnected(NetworkCapabilities.TRANSPORT_WIFI)
        cellularConnected = isTransportConnected(NetworkCapabilities.TRANSPORT_CELLULAR)
        publishState(hasConnection())

        // Listen for connection changes on WIFI connection
        connectivityManager.registerNetworkCallback(wifiNetworkRequest, wifiCallback)

        // Listen for connection changes on cellular connection
        connectivityManager.registerNetworkCallback(cellularNetworkRequest, cellularCallback)
    }

    override fun onStop(owner: LifecycleOwner) {
        unregisterCallbacks()
    }

    /**
     * Runs after onStop has already unregistered, so this second unregister reaches the catch in
     * unregisterCallbacks.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        unregisterCallbacks()
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    /**
     * Unregistering a callback that is not registered throws, and any such exception is swallowed
     * here. If the wifi call throws, the cellular call is skipped.
     */
    private fun unregisterCallbacks() {
        try {
            connectivityManager.unregisterNetworkCallback(wifiCallback)
            connectivityManager.unregisterNetworkCallback(cellularCallback)
        } catch (exception: Exception) {
            // Do nothing
        }
    }

    /**
     * Below Android 10, scans every network's NetworkInfo for one of the matching legacy type that
     * is connected. From Android 10 on, looks only at the active network and needs both the
     * transport and INTERNET capability. For example, if wifi with internet is active, cellular
     * reports false even while a cellular link is up.
     */
    private fun isTransportConnected(transport: Int): Boolean {
        var hasConnection = false

        // Only query the connectivity state if we have the necessary permission.
        if (hasNetworkStatePermission()) {
            if (ApiLevel.Android10.isAtLeast().not()) {
                val networks = connectivityManager.allNetworks.map {
                    connectivityManager.getNetworkInfo(it)
                }

                if (networks.isNotEmpty()) {
                    hasConnection = networks.any {
                        it?.type == transportToType(transport) && it.isConnected
                    }
                }
            } else {
                val activeNetwork = connectivityManager.activeNetwork
                if (activeNetwork != null) {
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                    val hasInternet = networkCapabilities
                        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                    hasConnection =
                        (networkCapabilities?.hasTransport(transport) ?: false) && hasInternet
                }
            }
        }

        GlobalLogger.info("${transportName(transport)} available: $hasConnection")
        return hasConnection
    }

    /**
     * Any transport other than wifi maps to TYPE_MOBILE.
     */
    private fun transportToType(transport: Int) =
        if (transport == NetworkCapabilities.TRANSPORT_WIFI) {
            ConnectivityManager.TYPE_WIFI
        } else {
            ConnectivityManager.TYPE_MOBILE
        }

    private fun transportName(transport: Int) =
        if (transport == NetworkCapabilities.TRANSPORT_WIFI) {
            "WiFi"
        } else {
            "Cellular"
        }


    /**
     * Turns onAvailable and onLost into one boolean listener; capability changes are not
     * overridden and so are not reported.
     */
    private class AvailabilityCallback(
        private val availabilityListener: (Boolean) -> Unit
    ) : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            availabilityListener(true)
        }

        override fun onLost(network: Network) {
            availabilityListener(false)
        }
    }
}

/**
 * Top-level and private, so it is visible only within this file.
 */
private fun isAnyConnected(isWifiConnected: Boolean, isCellularConnected: Boolean) =
    isWifiConnected || isCellularConnected
