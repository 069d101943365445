/*
 * Names the stages of the login screen, from credentials through SAML and two-factor prompts.
 */
package net.melvinia.android.domain.session.model

enum class LoginState {
    CREDENTIALS,
    LOADING,
    SAML,
    TWO_FACTOR_PHONE,
    TWO_FACTOR_TOTP
}
