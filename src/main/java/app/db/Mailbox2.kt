/*
 * Holds one MailboxDb row as a Kotlin value, plus the column adapters that turn its status,
 * assignee and BCC list into stored strings and back. MailboxQueries writes and reads rows through
 * these adapters.
 */
package app.db

import app.cash.sqldelight.ColumnAdapter
import com.melvinia.domain.model.conversation.TicketAssignee
import com.melvinia.domain.model.conversation.TicketStatus

data class Mailbox2(
    val id: Long,
    val selected: Boolean,
    val name: String,
    val slug: String,
    val email: String,
    val hasTickets: Boolean,
    val hasForwarder: Boolean,
    val defaultTicketStatus: TicketStatus,
    val defaultTicketAssignee: TicketAssignee,
    val favorite: Boolean,
    val demo: Boolean,
    val confirmed: Boolean,
    val replyAsAliasEnabled: Boolean,
    val autoBccEmails: List<String>?,
) {
    /**
     * Builds the text by hand. It labels the value MailboxDb and uses the column names isSelected,
     * isFavorite, isDemo and isConfirmed for selected, favorite, demo and confirmed.
     */
    override fun toString(): String =
        "MailboxDb(id=" + id + ", isSelected=" + selected + ", name=" + name + ", slug=" + slug + ", email=" + email +
            ", hasTickets=" + hasTickets + ", hasForwarder=" + hasForwarder + ", defaultTicketStatus=" +
            defaultTicketStatus + ", defaultTicketAssignee=" + defaultTicketAssignee + ", isFavorite=" + favorite +
            ", isDemo=" + demo + ", isConfirmed=" + confirmed + ", replyAsAliasEnabled=" + replyAsAliasEnabled +
            ", autoBccEmails=" + autoBccEmails + ")"

    /**
     * Each adapter maps to a String column. autoBccEmailsAdapter is only called for non-null
     * lists, so a null list stays SQL NULL.
     */
    public class MailboxAdapter(
        public val defaultTicketStatusAdapter: ColumnAdapter<TicketStatus, String>,
        public val defaultTicketAssigneeAdapter: ColumnAdapter<TicketAssignee, String>,
        public val autoBccEmailsAdapter: ColumnAdapter<List<String>, String>,
    )
}
