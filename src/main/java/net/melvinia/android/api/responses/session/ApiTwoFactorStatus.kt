/*
 * Three two-factor states, which Gson matches against JSON strings by exact name.
 */
package net.melvinia.android.api.responses.session

enum class ApiTwoFactorStatus {
    ENABLED,
    FORCED,
    DISABLED
}
