/*
 * Shows mailboxes in a RecyclerView and reports taps through the callback. setItems replaces both
 * the full list and the shown list and redraws everything. The filter reads the full list on a
 * worker thread, and publishResults swaps only the shown list, so a later setItems discards any
 * filter in place. Positions in onBindViewHolder index the shown list.
 */
package app.ui.mailbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import net.melvinia.android.R
import net.melvinia.android.data.Mailbox2

/**
 * Mailboxes to pick from, each showing its name and email. The search filter keeps the mailboxes
 * whose name or email contains the query, ignoring case; an empty query shows them all.
 */
class MailboxListAdapter(
    private val onMailboxClicked: (Mailbox2) -> Unit
) : SearchableListAdapter() {

    /**
     * The unfiltered source for every search; only setItems writes it.
     */
    private var allMailboxes: List<Mailbox2> = emptyList()
    private var shownMailboxes: List<Mailbox2> = emptyList()

    fun setItems(mailboxes: List<Mailbox2>) {
        allMailboxes = mailboxes
        shownMailboxes = mailboxes
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = shownMailboxes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_move_mailbox, parent, false)
        return MailboxViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mailbox = shownMailboxes[position]
        (holder as MailboxViewHolder).bind(mailbox)
        // The listener captures this mailbox, so a tap reports the item that was bound at this
        // position.
        holder.itemView.setOnClickListener { onMailboxClicked(mailbox) }
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Null and whitespace-only queries become empty and show every mailbox; for example, "
            // Sup " is matched as "Sup".
            val query = constraint?.toString()?.trim().orEmpty()
            val matches = if (query.isEmpty()) {
                allMailboxes
            } else {
                allMailboxes.filter {
                    // A mailbox with no email can still match by name, because a null email counts
                    // as empty text.
                    it.name.contains(query, ignoreCase = true) ||
                        it.email.orEmpty().contains(query, ignoreCase = true)
                }
            }
            return FilterResults().apply {
                values = matches
                count = matches.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // If values is not a list, the full list is shown instead.
            shownMailboxes = results.values as? List<Mailbox2> ?: allMailboxes
            notifyDataSetChanged()
        }
    }

    private class MailboxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val name: TextView = itemView.findViewById(R.id.mailboxItemName)
        private val email: TextView = itemView.findViewById(R.id.mailboxItemEmail)

        fun bind(mailbox: Mailbox2) {
            name.text = mailbox.name
            email.text = mailbox.email
            // Visibility is set on every bind, so a recycled row does not keep another mailbox's
            // email line.
            email.isVisible = !mailbox.email.isNullOrEmpty()
        }
    }
}
