package com.melvinia.beacon.internal.core.model.adapter

import com.melvinia.beacon.internal.core.model.BeaconAuthType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.EnumJsonAdapter

/** The adapters the SDK's Moshi reads its own models with before the Kotlin classes' own: an unknown auth type reads as basic. */
object BeaconCoreMoshiAdapters {
    fun get(): List<JsonAdapter.Factory> = listOf(
        JsonAdapter.Factory { type, _, _ ->
            if (type == BeaconAuthType::class.java) EnumJsonAdapter.create(BeaconAuthType::class.java).withUnknownFallback(BeaconAuthType.basic) else null
        }
    )
}
