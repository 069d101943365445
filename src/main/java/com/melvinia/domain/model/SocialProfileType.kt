/*
 * Social networks a profile can belong to, with OTHER for the rest.
 */
package com.melvinia.domain.model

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
