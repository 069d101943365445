/*
 * Moshi model of a tag's background and text colors, used as a StyleApi, with JSON keys matching
 * property names.
 */
package com.melvinia.api.model.response.tag

import com.melvinia.api.model.response.ColorStyleableApi
import com.melvinia.api.model.response.StyleApi
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagStyleApi(
    val background: ColorStyleableApi,
    val text: ColorStyleableApi
) : StyleApi
