/*
 * Holds a customer property source, identified only by its name string.
 */
package com.melvinia.domain.model

data class CustomerPropertySource(
    val name: String
)
