/*
 * Pairs a social profile's numeric id and type with its URL.
 */
package com.melvinia.domain.model.customer

data class SocialProfile(val id: Long,
                         val type: SocialProfileType,
                         val url: String)
