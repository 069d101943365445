/*
 * Binds a DashboardMailbox to the drawer's mailbox row: the name and email text, a favourite
 * marker shown only for favourites, and a divider shown only while the mailbox is expanded. The
 * itemView's activated state also mirrors isExpanded.
 */
package viewholder

import androidx.core.view.isVisible
import bindings.MailboxItemBinding
import expandablerecyclerview.ParentViewHolder
import net.melvinia.android.domain.dashboard.model.DashboardMailbox

/**
 * Mailbox row of the drawer. A click expands or collapses the mailbox's folders.
 */
class MailboxParentViewHolder(private val binding: MailboxItemBinding) : ParentViewHolder(binding.root) {

    fun bind(mailbox: DashboardMailbox) {
        binding.mailboxItemName.text = mailbox.mailbox.name
        binding.mailboxItemEmail.text = mailbox.mailbox.email
        binding.mailboxItemFavorite.isVisible = mailbox.isFavorite
        binding.mailboxItemExpandedDivider.isVisible = mailbox.isExpanded
        itemView.isActivated = mailbox.isExpanded
    }
}
