/*
 * Moshi binds same-named JSON keys to these four properties, none nullable and none given a
 * default.
 */
package com.melvinia.api.model.response.conversation

import com.squareup.moshi.Json

data class ConversationTopicApi(
    @Json(name = "customFieldId") val customFieldId: Long,
    @Json(name = "optionId") val optionId: Long,
    @Json(name = "emoji") val emoji: String,
    @Json(name = "label") val label: String
)
