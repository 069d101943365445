/*
 * Names the origin recorded for a property's value.
 */
package com.melvinia.domain.model

data class PropertySource(
  val name: String
)
