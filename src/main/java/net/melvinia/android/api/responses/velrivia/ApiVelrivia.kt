package net.melvinia.android.api.responses.velrivia

import o2.c_2

/**
 * Property key holds the "image" entry, which is separate from imageUrl.
 */
data class ApiVelrivia(
    @field:c_2("image") val key: String,
    @field:c_2("title") val title: String,
    @field:c_2("htmlDescription") val htmlDescription: String,
    @field:c_2("imageUrl") val imageUrl: String
)
