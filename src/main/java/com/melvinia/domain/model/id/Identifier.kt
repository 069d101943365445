/*
 * Base for typed, serializable identifiers whose null value means uninitialized. Callers can check
 * the state, read leniently through valueOrNull or orNull, or read strictly through requireValue,
 * which throws with the message each subclass passes in.
 */
package com.melvinia.domain.model.id

import com.melvinia.domain.exception.IdentifierNotInitializedException
import java.io.Serializable

abstract class Identifier<Entity, IdType : Any?>(
  private val value: IdType? = null,
  private val errorMessage: String = "Required identifier has not been initialized!"
) : Serializable {

  val isInitialized: Boolean
    get() = value != null

  val isNotInitialized: Boolean
    get() = !isInitialized

  fun valueOrNull(): IdType? = value.takeIf { isInitialized }

  /** Unsafe: Allow consumer to get value, or throw */
  fun requireValue(): IdType = valueOrNull() ?: throw IdentifierNotInitializedException(errorMessage)

  /**
   * Returns the id itself only when set, so callers can fall back with ?: on unset ids.
   */
  val orNull: Identifier<Entity, IdType>?
    get() = if (isInitialized) {
      this
    } else {
      null
    }

  companion object {
    private const val serialVersionUID = 1L
  }
}
