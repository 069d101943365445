/*
 * Enumerates four mailbox user roles: OWNER, ADMIN and USER, plus a separate UNKNOWN value.
 */
package com.melvinia.mobile.lib.app.domain.user.model

enum class MailboxUserRole {
    OWNER,
    ADMIN,
    USER,
    UNKNOWN
}
