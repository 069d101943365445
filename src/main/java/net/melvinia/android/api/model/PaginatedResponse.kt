/*
 * Base for paged responses bound to Gson names; the constructor defaults page, pages and count to
 * 0.
 */
package net.melvinia.android.api.model

import com.google.gson.annotations.SerializedName

abstract class PaginatedResponse<T>(
    @SerializedName("page") val page: Int = 0,
    @SerializedName("pages") val pages: Int = 0,
    @SerializedName("count") val count: Int = 0,
    @SerializedName("items") val  items: List<T>
)
