/*
 * Implements BeaconRoute as a data class holding only its path.
 */
package com.melvinia.beacon.internal.domain.model

internal data class SimpleRoute(override val path: String) : BeaconRoute
