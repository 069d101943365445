/*
 * Selectable property choice pairing an id with its display label.
 */
package com.melvinia.domain.model

data class PropertyOption(
  val id: String,
  val label: String
)
