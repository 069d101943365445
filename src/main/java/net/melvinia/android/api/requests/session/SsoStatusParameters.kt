/*
 * Value object holding the email used for an SSO status request.
 */
package net.melvinia.android.api.requests.session

data class SsoStatusParameters(val email: String)
