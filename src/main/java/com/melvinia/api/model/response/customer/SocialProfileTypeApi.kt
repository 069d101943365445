/*
 * String-valued enum of social profile kinds; OTHER is SocialProfileApi's fallback for unmatched
 * strings and holds the last unmatched raw value in originalValue.
 */
package com.melvinia.api.model.response.customer

import com.melvinia.api.model.util.EnumApi

enum class SocialProfileTypeApi(
    override val value: String,
    override var originalValue: Any = value
) : EnumApi<String> {
    TWITTER("twitter"),
    FACEBOOK("facebook"),
    LINKEDIN("linkedin"),
    ABOUTME("aboutme"),
    GOOGLE("google"),
    GOOGLEPLUS("googleplus"),
    TUNGLEME("tungleme"),
    QUORA("quora"),
    FOURSQUARE("foursquare"),
    YOUTUBE("youtube"),
    FLICKR("flickr"),
    OTHER("other")
}
