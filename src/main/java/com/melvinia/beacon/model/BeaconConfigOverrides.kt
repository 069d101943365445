package com.melvinia.beacon.model

/** What the host overrides in the beacon's config; null keeps the beacon's own value. */
data class BeaconConfigOverrides(
    val docsEnabled: Boolean? = null,
    val messagingEnabled: Boolean? = null,
    val enablePreviousMessages: Boolean = true,
)

/** No override: the beacon's config as it is, previous messages shown. */
fun emptyBeaconConfigOverrides() = BeaconConfigOverrides()
