/*
 * Shows a conversation row by delegating to ConversationSnippetViewHolder, passing it the item's
 * conversation and a click callback that hands the listener the whole ConversationItem rather than
 * the conversation alone.
 */
package app.profile.viewholder

import app.conversation.ui.ConversationSnippetViewHolder
import binding.ItemBinder
import recycler.BaseViewHolder
import app.ui.binding.ConversationSnippetBinding
import com.melvinia.presentation.features.profile.customer.adapter.CustomerProfileListItem.ConversationItem

class ConversationViewHolder(
    private val binding: ConversationSnippetBinding,
) : BaseViewHolder(binding.root) {
    private val snippetHelper = ConversationSnippetViewHolder(binding)

    override fun bind(
        item: Any,
        itemBinder: ItemBinder?,
    ) {
        // Any other item type throws ClassCastException.
        val data = item as ConversationItem
        snippetHelper.bind(
            data.conversation,
            ItemBinder {
                itemBinder?.onItemClick(data)
            },
        )
    }
}
