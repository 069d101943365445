package com.melvinia.api.model.response.conversation.thread

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Satisfaction rating from a customer.
 */
@JsonClass(generateAdapter = true)
data class ThreadRatingApi(

        /**
         * Raw rating code, mapped to [code].
         */
        @Json(name = "code")
        val _code: Int,

        /**
         * Optional comment left with the rating.
         */
        @Json(name = "comments")
        val comments: String?,

        /**
         * Id of the customer who submitted the rating.
         */
        @Json(name = "customerId")
        val customerId: Long,

        /**
         * The accessibility string.
         */
        @Json(name = "accessibilityLabel")
        val accessibilityLabel: String,

        @Json(name = "html")
        val html: RatingHtmlApi
) {
    /**
     * Computed once at construction; null when from does not recognise the code, so an
     * unrecognised code does not fail decoding.
     */
    val code: RatingTypeApi? = RatingTypeApi.from(_code)
}
