/*
 * JSON body naming the device to subscribe to a conversation.
 */
package com.melvinia.beacon.internal.data.remote.api

import com.squareup.moshi.Json

internal data class SubscribePushRequestBody(
    @Json(name = "deviceId") val deviceId: String
)
