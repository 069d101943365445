package net.melvinia.android.api.responses.folders

import o2.c_2

/**
 * legacy is the only nullable field, so handle null apart from false.
 */
data class ApiFolder(
    @field:c_2("id") val id: String,
    @field:c_2("name") val name: String,
    @field:c_2("type") val type: String,
    @field:c_2("totalCount") val total: Long,
    @field:c_2("activeCount") val active: Long,
    @field:c_2("updatedAt") val updatedAt: String,
    @field:c_2("legacy") val legacy: Boolean?
)
