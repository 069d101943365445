/*
 * Holds whether the network is connected; a default instance means disconnected.
 */
package app.network

data class NetworkState(
    val isConnected: Boolean = false
)
