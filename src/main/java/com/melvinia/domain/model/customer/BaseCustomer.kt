/*
 * Shared customer contract exposing identity, photo and the customer's primary email.
 */
package com.melvinia.domain.model.customer

import com.melvinia.domain.model.Email
import com.melvinia.domain.model.id.IdLong

interface BaseCustomer {
  val id: IdLong<Customer>
  val displayName: String
  val fullName: String
  val photoType: PhotoType
  val photoUrl: String?
  val emailId: IdLong<Email>
  val email: String

  /**
   * Returns email only when fullName is an empty string.
   */
  fun nameOrEmail(): String = fullName.ifEmpty { email }
}
