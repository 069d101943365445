package com.melvinia.beacon.ui

/** The host's callback for Beacon being closed: its last screen was destroyed. */
fun interface BeaconOnClosedListener {
    fun onClosed()
}
