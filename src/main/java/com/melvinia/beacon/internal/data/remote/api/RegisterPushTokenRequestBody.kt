/*
 * JSON body carrying a push token. The platform defaults to "android" unless the caller passes
 * another value.
 */
package com.melvinia.beacon.internal.data.remote.api

import com.squareup.moshi.Json

internal data class RegisterPushTokenRequestBody(
    @Json(name = "token") val token: String,
    @Json(name = "platform") val platform: String = "android"
)
