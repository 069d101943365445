/*
 * Enum of photo source strings matched by CustomerSummaryApi; UNKNOWN is the fallback, and its
 * mutable originalValue then records the unmatched raw string.
 */
package com.melvinia.api.model.response.customer

import com.melvinia.api.model.util.EnumApi

enum class PhotoTypeApi(
    override val value: String,
    override var originalValue: Any = value
) : EnumApi<String> {
    GRAVATAR("gravatar"),
    TWITTER("twitter"),
    FACEBOOK("facebook"),
    GOOGLE_PROFILE("googleprofile"),
    GOOGLE_PLUS("googleplus"),
    LINKEDIN("linkedin"),
    UNKNOWN("unknown")
}
