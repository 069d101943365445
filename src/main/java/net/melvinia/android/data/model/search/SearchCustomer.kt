/*
 * Plain value pairing a customer's email address with a display name.
 */
package net.melvinia.android.data.model.search

data class SearchCustomer(val email: String, val name: String)
