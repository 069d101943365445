/*
 * Names the two login types, GOOGLE and SAML.
 */
package net.melvinia.android.domain.session.model

enum class LoginType {
    GOOGLE,
    SAML,
}
