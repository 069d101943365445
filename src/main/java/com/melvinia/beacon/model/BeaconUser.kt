package com.melvinia.beacon.model

/** The identified customer as the SDK's store holds it. */
data class BeaconUser(
    val email: String,
    val name: String?,
    val company: String?,
    val jobTitle: String?,
    val avatar: String?,
    val attributes: Map<String, String>,
)
