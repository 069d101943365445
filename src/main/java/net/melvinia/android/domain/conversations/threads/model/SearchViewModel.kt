/*
 * Builds the read-only state of one search result page from search conversation details and its
 * mailbox; from flattens nested conversation fields, maps attachments to AttachmentUi and turns
 * the following flag into a FollowStatus.
 */
package net.melvinia.android.domain.conversations.threads.model

import net.melvinia.android.common.extensions.orFalse
import net.melvinia.android.data.model.search.SearchConversationDetails
import net.melvinia.android.database.MailboxEntity
import net.melvinia.android.domain.conversations.compose.model.FollowStatus

class SearchViewModel private constructor(
    val page: Int,
    val htmlContent: String,
    val isValidCustomer: Boolean,
    val hasMorePages: Boolean,
    val isFromUnconfirmedMailbox: Boolean,
    val followStatus: FollowStatus,
    val attachments: List<AttachmentUi>
) {
    companion object {
        @JvmStatic
        fun from(
            conversationDetails: SearchConversationDetails,
            mailbox: MailboxEntity
        ): SearchViewModel {
            // A null htmlContent becomes an empty string, and isValidCustomer is true only when
            // the conversation has at least one customer.
            return SearchViewModel(
                page = conversationDetails.page,
                htmlContent = conversationDetails.conversationWithExtra.conversation.htmlContent.orEmpty(),
                isValidCustomer = conversationDetails.conversationWithExtra.customers.isNotEmpty(),
                hasMorePages = conversationDetails.hasMorePages,
                isFromUnconfirmedMailbox = mailbox.unconfirmed.orFalse(),
                followStatus = calcFollowStatus(
                    conversationDetails.conversationWithExtra.conversation
                        .following.orFalse()
                ),
                attachments = conversationDetails.conversationWithExtra.attachments.map {
                    // Attachment order is kept, and an empty list gives no AttachmentUi entries.
                    AttachmentUi.from(it)
                }
            )
        }

        /**
         * true maps to FOLLOWING and false to NOT_FOLLOWING.
         */
        private fun calcFollowStatus(following: Boolean): FollowStatus = if (following) {
            FollowStatus.FOLLOWING
        } else {
            FollowStatus.NOT_FOLLOWING
        }
    }
}
