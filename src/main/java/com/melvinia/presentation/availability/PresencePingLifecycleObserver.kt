/*
 * Ties availability pinging to a lifecycle owner: pinging starts when the owner reaches the
 * started state and stops when it is stopped, so it runs only between those two callbacks.
 */
package com.melvinia.presentation.availability

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import f8.AvailabilityPingManager

internal class PresencePingLifecycleObserver(
    private val availabilityPingManager: AvailabilityPingManager
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        availabilityPingManager.start()
    }

    override fun onStop(owner: LifecycleOwner) {
        availabilityPingManager.stop()
    }
}
