package net.melvinia.android.api.responses.conversations

import com.melvinia.api.model.response.StyleTypeApi
import com.melvinia.api.model.response.tag.TagStyleApi
import o2.c_2

class ApiTag(
    @field:c_2("id") val id: Long,
    @field:c_2("tag") val name: String,
    @field:c_2("styles") val styles: Map<String, TagStyleApi>
) {

    /**
     * Null when styles has no entry under the default key; recomputed on each read.
     */
    val defaultStyle: TagStyleApi?
        get() = styles[StyleTypeApi.DEFAULT.value]
}
