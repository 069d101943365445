/*
 * An op, path and value string triple serialized by a generated Moshi adapter, with two subclasses
 * that set op to replace.
 */
package net.melvinia.android.api.requests.conversations.body

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class UpdateThreadBody(
    @Json(name = "op") val op: String,
    @Json(name = "path") val path: String,
    @Json(name = "value") val value: String
) {

    class PublishThreadBody : UpdateThreadBody("replace", "/state", "published")

    /**
     * Boolean.toString turns true into the value "true" and false into "false".
     */
    data class UpdateThreadHiddenStateBody(val isHidden: Boolean) :
        UpdateThreadBody("replace", "/hidden", isHidden.toString())
}
