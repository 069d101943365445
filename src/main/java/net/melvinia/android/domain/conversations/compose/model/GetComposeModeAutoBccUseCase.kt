/*
 * Decides the auto-BCC list for a compose session. Drafts get none; otherwise the mailbox list is
 * used, and the user's list is added when the user opted this mailbox in.
 */
package net.melvinia.android.domain.conversations.compose.model

import net.melvinia.android.api.util.EmailListParser

class GetComposeModeAutoBccUseCase(private val userAutoBcc: UserAutoBcc, private val mailbox: MailboxAutoBcc, private val composeMode: ComposeMode) {

    operator fun invoke(): AutoBcc {
        return if (composeMode.isDraft()) AutoBcc.notEnabled()
        else getAutoBcc()
    }

    private fun getAutoBcc(): AutoBcc {
        val userAutoBccEmails = emails(userAutoBcc.autoBccEmails)
        val userAutoBccMailboxes = emails(userAutoBcc.autoBccMailboxes)
        val mailboxAutoBcc = EmailListParser.parse(mailbox.autoBccEmails)
        return if (hasCurrentMailbox(userAutoBccMailboxes, mailbox.id)) {
            // Mailbox addresses come first, then the user's, and duplicates are kept; the result
            // is enabled even if both lists are empty.
            AutoBcc.enabled(mailboxAutoBcc + userAutoBccEmails)
        } else {
            if (mailboxAutoBcc.isEmpty()) {
                AutoBcc.notEnabled()
            } else {
                AutoBcc.enabled(mailboxAutoBcc)
            }
        }
    }

    // Splits a comma separated value, empty when there is none
    private fun emails(value: String?): List<String> = value?.split(",") ?: emptyList()

    /**
     * Matches the id's decimal text against each entry exactly, with no trimming, so "3,5" matches
     * id 5 but "3, 5" does not.
     */
    private fun hasCurrentMailbox(mailboxes: List<String?>, id: Long) = mailboxes.contains(id.toString())
}
