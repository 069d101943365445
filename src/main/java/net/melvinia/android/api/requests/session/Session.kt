/*
 * Two-state flag for whether a user is logged in or out.
 */
package net.melvinia.android.api.requests.session

enum class Session {
    LOGGED_IN,
    LOGGED_OUT
}
