/*
 * Wraps the free-text query string passed as one search parameter value.
 */
package net.melvinia.android.api.requests.search

data class SearchCustomerParameters(
    val query: String
)
