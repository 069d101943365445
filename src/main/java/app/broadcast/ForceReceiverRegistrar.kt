/*
 * Registers the force-logout and force-update receivers as observers of whichever lifecycle it is
 * given, so both react to that lifecycle's events. The logout receiver is added first.
 */
package app.broadcast

import androidx.lifecycle.Lifecycle
import com.melvinia.presentation.util.session.ForceLogoutBroadcastReceiver
import com.melvinia.presentation.util.session.ForceUpdateBroadcastReceiver

class ForceReceiverRegistrar(
    private val forceUpdateBroadcastReceiver: ForceUpdateBroadcastReceiver,
    val forceLogoutBroadcastReceiver: ForceLogoutBroadcastReceiver
) {
    fun registerObservers(lifecycle: Lifecycle) {
        lifecycle.addObserver(forceLogoutBroadcastReceiver)
        lifecycle.addObserver(forceUpdateBroadcastReceiver)
    }
}
