/*
 * Shows search results as conversation rows, with an optional loading row after the last one. The
 * conversations live in the ListAdapter's diffed list, but the footer exists only as the
 * showLoadingFooter flag, so getItemCount and getItemViewType add it after currentList.
 * showConversations replaces the list and sets the flag, addConversations appends a page, and
 * hideLoadingFooter drops the footer with a single removal notice.
 */
package net.melvinia.android.domain.search.view

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import net.melvinia.android.data.model.search.SearchConversation
import net.melvinia.android.domain.conversations.preview.view.ConversationViewHolder
import net.melvinia.android.domain.conversations.preview.view.LoaderViewHolder

class SearchResultsAdapter(private val listener: ConvoSelectionListener) : ListAdapter<SearchConversation, RecyclerView.ViewHolder>(
    SearchConversationDiff.getItemCallback()) {

    companion object {
        private const val TYPE_LOADER = 0
        private const val TYPE_CONVO = 1
    }

    /**
     * The differ never sees this flag, so submitList does not report changes to it and
     * hideLoadingFooter notifies by hand.
     */
    private var showLoadingFooter : Boolean = false

    interface ConvoSelectionListener {
        fun onConvoSelected(searchConversation: SearchConversation)
    }

    private val currentListSize : Int
        get() = currentList.size

    fun addConversations(newConvos : List<SearchConversation>) {
        if (newConvos.isEmpty()) {
            return
        }
        // currentList is read-only, so it is copied before appending. For example, 20 shown plus
        // 10 new submits 30.
        val newList = ArrayList(currentList)
        newList.addAll(newConvos)
        super.submitList(newList)
    }

    fun hideLoadingFooter() {
        if (!showLoadingFooter) {
            return
        }
        showLoadingFooter = false
        // The footer sits right after the last conversation
        notifyItemRemoved(currentListSize)
    }

    fun showConversations(newConvos: List<SearchConversation>, showLoading: Boolean) {
        showLoadingFooter = showLoading
        submitList(newConvos.toMutableList())
    }
    override fun getItemCount(): Int {
        var count = currentListSize
        if (showLoadingFooter) {
            count += 1
        }
        return count
    }

    override fun getItemViewType(position: Int): Int {
        // With 5 conversations and the footer on, the count is 6 and only position 5 is the
        // loader.
        val isFooter = showLoadingFooter && position >= currentListSize
        return if (isFooter)
            TYPE_LOADER
        else
            TYPE_CONVO

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ConversationViewHolder -> holder.bindSearchConversation(getItem(position), listener::onConvoSelected)
            is LoaderViewHolder -> holder.bind()
            else -> throw IllegalArgumentException("Unknown ViewHolder type received: ${holder.javaClass.name}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Any type other than TYPE_LOADER builds a conversation row.
            TYPE_LOADER -> LoaderViewHolder(parent)
            else -> ConversationViewHolder(parent)
        }
    }

    // Submits a copy so the differ always receives a new list instance
    override fun submitList(list: MutableList<SearchConversation>?) {
        if (list == null) {
           // A null list clears the adapter.
           super.submitList(list)
        } else {
            super.submitList(ArrayList(list))
        }
    }
}
