package app.profile.viewholder

import app.conversation.ui.ConversationSnippetViewHolder
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ItemClickListener
import app.ui.adapter.ItemListener
import app.ui.binding.ConversationSnippetBinding
import com.melvinia.presentation.features.profile.customer.adapter.CustomerProfileListItem.ConversationItem

class ConversationViewHolder(
    private val binding: ConversationSnippetBinding,
) : BaseViewHolder<ConversationItem>(binding.root) {
    /**
     * The helper shares this binding and handles all snippet layout.
     */
    private val snippetHelper = ConversationSnippetViewHolder(binding)

    override fun bind(
        data: ConversationItem,
        itemListener: ItemListener?,
    ) {
        snippetHelper.bindItem(
            snippet = data.snippet,
            onItemClick =
                ItemClickListener {
                    // Clicks report the whole ConversationItem. Nothing happens when no listener
                    // is given.
                    itemListener?.onItemClick(data)
                },
        )
    }
}
