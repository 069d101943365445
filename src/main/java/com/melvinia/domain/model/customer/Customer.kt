/*
 * Holds a full customer profile and implements BaseCustomer, with every email member derived from
 * the emails list. Email, email id and full name are computed on each access rather than stored,
 * so they follow the current emails and name.
 */
package com.melvinia.domain.model.customer

import app.logging.PersonName
import com.melvinia.domain.model.Address
import com.melvinia.domain.model.ChatEntry
import com.melvinia.domain.model.CustomerProperty
import com.melvinia.domain.model.Email
import com.melvinia.domain.model.Phone
import com.melvinia.domain.model.Website
import com.melvinia.domain.model.id.IdLong
import java.time.ZonedDateTime

data class Customer(
  override val id: IdLong<Customer>,
  val age: String? = null,
  val name: PersonName = PersonName(),
  val gender: Gender = Gender.UNKNOWN,
  val jobTitle: String? = null,
  val location: String? = null,
  val organization: String? = null,
  override val photoType: PhotoType = PhotoType.UNKNOWN,
  override val photoUrl: String? = null,
  val createdAt: ZonedDateTime? = null,
  val updatedAt: ZonedDateTime? = null,
  val background: String? = null,
  val properties: List<CustomerProperty> = emptyList(),
  val emails: List<Email> = emptyList(),
  val phones: List<Phone> = emptyList(),
  val chats: List<ChatEntry> = emptyList(),
  val socialProfiles: List<SocialProfile> = emptyList(),
  val websites: List<Website> = emptyList(),
  val address: Address? = null,
  val conversations: List<CustomerConversation>? = null,
  val conversationCount: Int = 0,
  override val displayName: String = ""
) : BaseCustomer {

  /**
   * Raw values of every email, in list order.
   */
  val allEmails: List<String> get() = emails.map { it.value }

  /**
   * Prefers the first email flagged default, otherwise the only email; an empty list or two
   * non-default emails yields null.
   */
  val primaryEmail: Email?
    get() = emails.firstOrNull { it.isDefault } ?: emails.singleOrNull()

  /**
   * Falls back to an empty string when no primary email resolves.
   */
  override val email: String get() = primaryEmail?.value ?: ""

  /**
   * Uses a default-constructed IdLong when no primary email resolves.
   */
  override val emailId: IdLong<Email> get() = primaryEmail?.id ?: IdLong()

  override val fullName: String get() = name.fullName
}
