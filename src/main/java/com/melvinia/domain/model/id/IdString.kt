/*
 * Typed nullable String id for an entity; requiring an unset value throws.
 */
package com.melvinia.domain.model.id

data class IdString<Entity>(private val value: String? = null) :
  Identifier<Entity, String>(value, "Required IdString has not been initialized!")
