/*
 * Immutable option made of an id and its label.
 */
package com.melvinia.domain.model

data class CustomerPropertyOption(
    val id: String,
    val label: String
)
