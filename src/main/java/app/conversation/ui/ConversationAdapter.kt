/*
 * Binds paged conversation items to RecyclerView holders, choosing a layout from each item's
 * runtime class. getItemViewType maps an item to a ConversationViewType ordinal, and
 * onCreateViewHolder turns that ordinal back into a holder. onBindViewHolder gives each holder a
 * click callback that reports the row's current adapter position. Only snippet items can be
 * displayed.
 */
package app.conversation.ui

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import recycler.BaseViewHolder
import app.ui.binding.ConversationSnippetBinding
import com.melvinia.common.extensions.layoutInflater
import com.melvinia.presentation.model.ConversationSnippetUi
import com.melvinia.presentation.model.ConversationSummaryUi
import com.melvinia.presentation.model.ConversationUi

class ConversationAdapter(
    private val onClick: (Int, ConversationUi) -> Unit,
) : PagingDataAdapter<ConversationUi, BaseViewHolder>(ConversationUi.DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // getItem returns null for placeholders that are not loaded yet, so those rows are left
        // unbound.
        val item = getItem(position) ?: return
        holder.bind(item) {
            // The position is read when the click happens, not taken from the bind-time position,
            // because the row may have moved since binding.
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) onClick(current, it as ConversationUi)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val context = parent.context
        val li = context.layoutInflater()
        return when (ConversationViewType.fromOrdinal(viewType)) {
            ConversationViewType.SUMMARY -> {
                error("NotImplemented - Conversation View/Folder list")
            }

            ConversationViewType.SNIPPET -> {
                ConversationSnippetViewHolder(ConversationSnippetBinding.inflate(li, parent, false))
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is ConversationSummaryUi -> ConversationViewType.SUMMARY
            is ConversationSnippetUi -> ConversationViewType.SNIPPET
            else -> {
                throw IllegalArgumentException("Unsupported ViewType ${item?.javaClass?.simpleName}")
            }
        }.ordinal
    }
}
