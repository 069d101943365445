package app.http

/**
 * Tells whether the device can reach the network right now.
 */
interface ConnectivityMonitor {
    fun isConnected(): Boolean
}
