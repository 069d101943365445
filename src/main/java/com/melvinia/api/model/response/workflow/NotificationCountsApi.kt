/*
 * Holds read and unread notification counts, parsed by a Moshi-generated adapter.
 */
package com.melvinia.api.model.response.workflow

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationCountsApi (
        val read : Int,
        val unread: Int
)
