/*
 * Enum of social identity kinds; OTHER is the only entry not named after a network.
 */
package com.melvinia.presentation.model

enum class SocialIdentityUi {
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
