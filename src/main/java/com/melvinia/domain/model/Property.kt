/*
 * Domain property with a type, slug and name; its value, text, source, timestamp and options are
 * optional.
 */
package com.melvinia.domain.model

import java.time.ZonedDateTime

data class Property(
  val type: PropertyType,
  val slug: String,
  val name: String,
  val value: String? = null,
  val text: String? = null,
  val source: PropertySource? = null,
  val lastUpdated: ZonedDateTime? = null,
  val options: List<PropertyOption>? = null
)
