/*
 * Typed nullable Long id for an entity; requiring an unset value throws.
 */
package com.melvinia.domain.model.id

data class IdLong<Entity>(private val value: Long? = null) :
  Identifier<Entity, Long>(value, "Required IdLong has not been initialized!")
