/*
 * Gathers the auto-BCC addresses for a mailbox by merging the mailbox's own list with the user's
 * list, when that list covers the mailbox.
 */
package app.time

import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.Mailbox
import com.melvinia.domain.model.session.AutoBcc
import com.melvinia.domain.model.session.UserInfo

internal object AutoBccRecipients {

    fun collectAutoBccEmails(
        userInfo: UserInfo,
        mailbox: Mailbox
    ): List<String> {
        // distinct keeps first occurrences, so mailbox addresses come first: [a, b] plus [b, c]
        // gives [a, b, c].
        return (mailbox.autoBccEmails + userInfo.autoBcc.autoBccEmailsFor(mailbox.id)).distinct()
    }

    fun AutoBcc?.autoBccEmailsFor(mailboxId: IdLong<*>): List<String> {
        return this?.run {
            if (mailboxes.contains(mailboxId)) {
                emails
            } else {
                emptyList()
            }
        }.orEmpty()
    }
}
