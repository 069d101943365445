package com.melvinia.beacon.internal.domain.model

/** One of the beacon's agents, as the docs host lists them. */
data class BeaconAgent(val id: Int, val name: String, val initials: String)
