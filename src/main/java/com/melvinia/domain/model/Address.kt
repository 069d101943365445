/*
 * Immutable postal address with a list of address lines, then city, state, postal code and
 * country.
 */
package com.melvinia.domain.model

data class Address(
    val lines: List<String>,
    val city: String,
    val state: String,
    val postalCode: String,
    val country: String
)
