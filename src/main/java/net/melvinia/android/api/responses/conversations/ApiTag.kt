/*
 * Maps a tag whose styles are keyed by a style-type string.
 */
package net.melvinia.android.api.responses.conversations

import com.melvinia.api.model.response.StyleTypeApi
import com.melvinia.api.model.response.tag.TagStyleApi
import com.google.gson.annotations.SerializedName

class ApiTag(
    @field:SerializedName("id") val id: Long,
    @field:SerializedName("tag") val name: String,
    @field:SerializedName("styles") val styles: Map<String, TagStyleApi>
) {

    /**
     * Reads the styles map on every access; null when no entry exists for the default style key.
     */
    val defaultStyle: TagStyleApi?
        get() = styles[StyleTypeApi.DEFAULT.value]
}
