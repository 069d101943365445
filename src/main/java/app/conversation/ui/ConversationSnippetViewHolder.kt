/*
 * Binds a conversation snippet to its row views, sends throttled row clicks to the optional
 * listener, and limits subject and preview lines by screen width.
 */
package app.conversation.ui

import android.view.View
import b5.ScreenLayout
import com.melvinia.common.extensions.setThrottledClickListener
import com.melvinia.presentation.model.ConversationSnippetUi
import binding.ItemBinder
import recycler.BaseViewHolder
import app.ui.binding.ConversationSnippetBinding

class ConversationSnippetViewHolder(
    private val binding: ConversationSnippetBinding
) : BaseViewHolder(binding.root) {

    override fun bind(
        item: Any,
        listener: ItemBinder?
    ) {
        // The cast throws if the adapter passes anything other than ConversationSnippetUi.
        item as ConversationSnippetUi
        binding.apply {
            subject.text = item.subject
            datetime.text = item.displayDate
            preview.text = item.preview
            // With a null listener, the click is still registered but does nothing.
            root.setThrottledClickListener {
                onItemClick(listener, item, it)
            }
            updateMaxLines(this)
        }
    }

    private fun updateMaxLines(binding: ConversationSnippetBinding) {
        val context = binding.root.context
        // Wide screens show two lines of subject and preview, and other screens show one.
        val maxLines = if (ScreenLayout.isWideScreen(context)) 2 else 1
        binding.subject.maxLines = maxLines
        binding.preview.maxLines = maxLines
    }

    private fun onItemClick(
        listener: ItemBinder?,
        item: ConversationSnippetUi,
        it: View
    ) {
        listener?.onItemClick(item)
    }
}
