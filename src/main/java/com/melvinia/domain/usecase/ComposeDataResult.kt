/*
 * Holds, as one immutable value, the current user, a mailbox with its users, a conversation, its
 * thread history as HTML, an optional thread, and company features and permissions.
 */
package com.melvinia.domain.usecase

import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.mailbox.Mailbox
import com.melvinia.domain.model.session.CompanyFeatures
import com.melvinia.domain.model.session.UserInfo
import com.melvinia.domain.model.mailbox.MailboxUser
import com.melvinia.domain.model.session.UserPermissions

data class ComposeDataResult(
    val currentUser: UserInfo,
    val mailbox: Mailbox,
    val mailboxUsers: List<MailboxUser>,
    val conversation: Conversation,
    val threadHistoryHtml: String,
    val thread: ConversationThread?,
    val companyFeatures: CompanyFeatures,
    val userPermissions: UserPermissions,
)
