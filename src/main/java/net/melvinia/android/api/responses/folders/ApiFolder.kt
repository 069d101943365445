/*
 * Maps one folder entry from JSON through Gson annotations.
 */
package net.melvinia.android.api.responses.folders

import com.google.gson.annotations.SerializedName

/**
 * JSON totalCount and activeCount fill total and active; legacy is nullable, so a missing key
 * leaves it null.
 */
data class ApiFolder(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("name") val name: String,
    @field:SerializedName("type") val type: String,
    @field:SerializedName("totalCount") val total: Long,
    @field:SerializedName("activeCount") val active: Long,
    @field:SerializedName("updatedAt") val updatedAt: String,
    @field:SerializedName("legacy") val legacy: Boolean?
)
