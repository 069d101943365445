/*
 * Social profile link with its numeric id, network type and URL.
 */
package com.melvinia.domain.model

data class SocialProfile(
  val id: Long,
  val type: SocialProfileType,
  val url: String
)
