package com.melvinia.beacon.ui

/** The host's callback for Beacon being opened: its first screen was created. */
fun interface BeaconOnOpenedListener {
    fun onOpened()
}
