/*
 * Value object holding one push token string.
 */
package net.melvinia.android.api.requests.session

data class PushTokenParameters(val token: String)
