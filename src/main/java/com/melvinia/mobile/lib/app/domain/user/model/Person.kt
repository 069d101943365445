/*
 * Models the kinds of people the domain handles as one sealed hierarchy, so a `when` over Person
 * or ThreadCreator must cover each subtype; thread creators share abstract display fields and
 * expose their Long id through idValue.
 */
package com.melvinia.mobile.lib.app.domain.user.model

import l7.PersonId

sealed class Person {

    data class MailboxUser(
        val id: PersonId,
        val initials: String,
        val firstName: String,
        val lastName: String,
        val email: String?,
        val type: MailboxUserType,
        val mention: String?,
        val photoUrl: String?,
        val role: MailboxUserRole
    ) : Person()

    /**
     * Only displayName is guaranteed; first and last names may be null, unlike MailboxUser and
     * Assignee.
     */
    data class Customer(
        val id: PersonId,
        val displayName: String,
        val firstName: String?,
        val lastName: String?,
        val email: String?,
        val photoUrl: String?
    ) : Person()

    data class Assignee(
        val id: PersonId,
        val firstName: String,
        val lastName: String,
        val photoUrl: String?
    ) : Person()

    sealed class ThreadCreator : Person() {

        /**
         * Unwraps the Long in either subtype's PersonId; the `when` is exhaustive over both sealed
         * subclasses, so a new creator type won't compile until handled here.
         */
        internal val idValue: Long
            get() = when (this) {
                is UserThreadCreator -> id.value
                is CustomerThreadCreator -> id.value
            }

        abstract val displayName: String
        abstract val email: String?
        abstract val photoUrl: String?
        abstract val alias: String?
        abstract val initials: String?

        data class UserThreadCreator(
            val id: PersonId,
            override val displayName: String,
            override val email: String? = null,
            override val photoUrl: String? = null,
            override val alias: String? = null,
            override val initials: String? = null
        ) : ThreadCreator()

        /**
         * Unlike UserThreadCreator, email has no default, so callers must pass it, even as null.
         */
        data class CustomerThreadCreator(
            val id: PersonId,
            override val displayName: String,
            override val email: String?,
            override val photoUrl: String? = null,
            override val alias: String? = null,
            override val initials: String? = null
        ) : ThreadCreator()
    }
}
