/*
 * Lists three mailbox user types: USER and TEAM, plus a separate UNKNOWN value.
 */
package com.melvinia.mobile.lib.app.domain.user.model

enum class MailboxUserType {
    USER,
    TEAM,
    UNKNOWN
}
