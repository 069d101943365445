/*
 * Holds one customer property, where type, slug and name are required and value, text, source,
 * last update time and options default to null.
 */
package com.melvinia.domain.model

import java.time.ZonedDateTime

data class CustomerProperty(
    val type: CustomerPropertyType,
    val slug: String,
    val name: String,
    val value: String? = null,
    val text: String? = null,
    val source: CustomerPropertySource? = null,
    val lastUpdated: ZonedDateTime? = null,
    val options: List<CustomerPropertyOption>? = null
)
