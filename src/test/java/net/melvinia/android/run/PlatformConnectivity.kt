package net.melvinia.android.run

import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Handler
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowConnectivityManager

/**
 * ConnectivityManager as the platform runs it, where Robolectric's leaves one call out: a network callback that is
 * registered while the active network matches its request hears onAvailable for it at once, on its handler. So an app
 * that looked at the network before the device was ready (its permission granted, its Wi-Fi up) learns that it is
 * there when it starts listening, as on a device. Registered in robolectric.properties.
 */
@Implements(ConnectivityManager::class)
class PlatformConnectivity : ShadowConnectivityManager() {

  @Implementation
  override fun registerNetworkCallback(request: NetworkRequest, callback: ConnectivityManager.NetworkCallback, handler: Handler?) {
    super.registerNetworkCallback(request, callback, handler)
    // Robolectric tells each registered callback of a network whose capabilities are set: onAvailable when they
    // newly match its request. Setting the active network's own again tells the new callback; the others, which have
    // it, hear only onCapabilitiesChanged with the same capabilities.
    val network = getActiveNetwork() ?: return
    getNetworkCapabilities(network)?.let { setNetworkCapabilities(network, it) }
  }
}
