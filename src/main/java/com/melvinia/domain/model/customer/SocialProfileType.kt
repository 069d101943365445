/*
 * Lists social profile kinds, with OTHER for any not named here.
 */
package com.melvinia.domain.model.customer

enum class SocialProfileType {
    TWITTER,
    FACEBOOK,
    LINKEDIN,
    ABOUTME,
    GOOGLE,
    GOOGLEPLUS,
    TUNGLEME,
    QUORA,
    FOURSQUARE,
    YOUTUBE,
    FLICKR,
    OTHER
}
