package com.melvinia.domain.model.id

import com.melvinia.domain.exception.IdentifierNotInitializedException

/** Requires every id to be initialized, throws otherwise */
fun <Entity, IdType : Any?> List<Identifier<Entity, IdType>>.requireValues(): List<IdType> =
  map { it.requireValue() }

/** Only returns values of initialized ids */
fun <Entity, IdType : Any?> List<Identifier<Entity, IdType>>.filterOutNotInitialized(): List<IdType> =
  mapNotNull { it.valueOrNull() }

/**
 * A null receiver throws without the id's own error message; an uninitialized id throws with it.
 */
fun <Entity, IdType : Any?> Identifier<Entity, IdType>?.requireValue(): IdType = this?.requireValue() ?: throw IdentifierNotInitializedException()

/** Null or not initialized ids return the default from [id] */
fun <Entity, IdType : Any?> Identifier<Entity, IdType>?.getOrDefault(id: () -> Identifier<Entity, IdType>): Identifier<Entity, IdType> = this?.orNull ?: id()
