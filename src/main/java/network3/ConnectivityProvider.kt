/*
 * Answers whether the device is connected by asking the network state monitor whether a connection
 * exists.
 */
package network3

import app.http.ConnectivityMonitor
import com.melvinia.common.network.NetworkStateMonitor

class ConnectivityProvider(
    private val networkStateMonitor: NetworkStateMonitor
) : ConnectivityMonitor {
    override fun isConnected(): Boolean {
        return networkStateMonitor.hasConnection()
    }
}
