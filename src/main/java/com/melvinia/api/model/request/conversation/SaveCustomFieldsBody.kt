/*
 * Wraps a list of SaveCustomFieldBody entries under the single JSON key fields.
 */
package com.melvinia.api.model.request.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SaveCustomFieldsBody(
    @Json(name = "fields") val fields: List<SaveCustomFieldBody>
)
