/*
 * Closed set of kinds of mailbox member: user or team.
 */
package com.melvinia.domain.model.mailbox

enum class MailboxUserType
{
    USER,
    TEAM,
}
