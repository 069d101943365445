/*
 * A key string and its lifetime in seconds, read from JSON.
 */
package net.melvinia.android.api.responses.session

import com.google.gson.annotations.SerializedName

class ApiKey(
    @SerializedName("key")
    val key: String,
    @SerializedName("ttlSeconds")
    val ttlSeconds: Long
)
