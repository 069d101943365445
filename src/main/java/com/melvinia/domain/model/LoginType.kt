/*
 * Enumerates the four login methods: email, Google, SAML and two-factor.
 */
package com.melvinia.domain.model

enum class LoginType {
    EMAIL,
    GOOGLE,
    SAML,
    TWO_FACTOR
}
