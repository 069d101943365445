/*
 * Maps one JSON item with a title, an HTML description and an image URL.
 */
package net.melvinia.android.api.responses.velrivia

import com.google.gson.annotations.SerializedName

/**
 * The JSON image key fills key, which is separate from imageUrl.
 */
data class ApiVelrivia(
    @field:SerializedName("image") val key: String,
    @field:SerializedName("title") val title: String,
    @field:SerializedName("htmlDescription") val htmlDescription: String,
    @field:SerializedName("imageUrl") val imageUrl: String
)
