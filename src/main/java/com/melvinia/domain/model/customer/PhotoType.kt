/*
 * Names photo sources; CustomerSummary uses UNKNOWN as its default.
 */
package com.melvinia.domain.model.customer

enum class PhotoType {
    GRAVATAR,
    TWITTER,
    FACEBOOK,
    GOOGLE_PROFILE,
    GOOGLE_PLUS,
    LINKEDIN,
    UNKNOWN
}
