/*
 * Closed set of roles a mailbox user can hold.
 */
package com.melvinia.domain.model.mailbox

enum class MailboxUserRole
{
    USER,
    ADMIN,
    OWNER,
}
