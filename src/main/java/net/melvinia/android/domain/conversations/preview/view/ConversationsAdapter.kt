/*
 * Shows conversation summaries in a swipeable list, with an extra loader row after the last item
 * while more pages exist. bindPreviews takes each new page state, resets the list and selection
 * when the folder changes, then submits the summaries. Binding passes the folder flags and the
 * row's selection state to each conversation row. A tap opens a conversation in single mode or
 * toggles its selection in bulk mode, and a long press enters or leaves bulk mode; the picked ids
 * live in one set that is reported to the bulk mode listener. A swipe reports the conversation to
 * the listener, and removeItemById and restoreRemovedItem hide one row and put it back.
 */
package net.melvinia.android.domain.conversations.preview.view

import android.content.Context
import android.os.Handler
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvinia.domain.exception.IdentifierNotInitializedException
import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.model.ConversationSummaryUi
import net.melvinia.android.common.ui.recyclerviewswipe.BaseSwipeAdapter
import net.melvinia.android.common.ui.recyclerviewswipe.SwipeConfig
import net.melvinia.android.data.Folder
import net.melvinia.android.domain.conversations.preview.model.ConversationsAdapterOptions
import net.melvinia.android.domain.conversations.preview.model.PreviewsViewModel

class ConversationsAdapter(
    private val conversationsListener: ConversationsListener
) : BaseSwipeAdapter<ConversationSummaryUi>(
    ConversationDiffCallbacks.getItemCallback()
) {

    interface ConversationsListener {
        @Throws(IdentifierNotInitializedException::class)
        fun onConversationClick(conversation: ConversationSummaryUi)
        fun onConversationSwiped(
            conversation: ConversationSummaryUi,
            inDrafts: Boolean
        )

        fun onItemRestored(position: Int)
    }

    private var swipeEnabledConfig: SwipeConfig? = null

    private var bulkModeListener: ConversationsView.BulkModeListener? = null

    /**
     * When true, the list shows one extra loader row after the last conversation; getItemCount and
     * getItemViewType both depend on it.
     */
    private var hasMore: Boolean = false
    private var mineFolder: Boolean = false
    private var closedFolder: Boolean = false
    private var draftsFolder: Boolean = false
    private var needsAttentionFolder: Boolean = false
    private var currentFolder: Folder? = null
    /**
     * Raw ids of the rows picked in bulk mode. Because it is a set, an id added twice is kept
     * once. Taps stop adding at 50, but setSelectedIds does not check that limit.
     */
    private val selectedIds = mutableSetOf<Long>()
    private var mode: SelectionMode = SelectionMode.SINGLE

    /**
     * The last row taken out by removeItemById and its old index, kept so restoreRemovedItem can
     * put it back; -1 means nothing is stored. Only one removal is remembered, so a second one
     * replaces the first.
     */
    private var removedItem: ConversationSummaryUi? = null
    private var removedPosition = -1

    private val handler = Handler()

    companion object

    private fun clearRemovedItem() {
        removedItem = null
        removedPosition = -1
    }

    /**
     * Posts the change notice instead of sending it at once, so it runs after the current call
     * returns. Ids that are not in the current list are ignored.
     */
    private fun notifyItemById(id: IdLong<*>) {
        val index = indexOfId(id)
        if (index > -1) {
            handler.post { notifyItemAt(index) }
        }
    }

    private fun notifyItemAt(index: Int) {
        notifyItemChanged(index)
    }

    private fun getCurrentListSize(): Int = currentList.size

    /**
     * Built on the first call and then returned for every position, so all rows share one
     * configuration made with the first context seen.
     */
    private fun buildSwipeConfig(context: Context): SwipeConfig =
        swipeEnabledConfig ?: SwipeConfig.Builder(context)
            .setFullSwipeEnabled(false)
            .setLeftSwipe(SwipeConfig.SwipeSide.LEFT)
            .setRightSwipe(SwipeConfig.SwipeSide.RIGHT)
            .build()
            .also { swipeEnabledConfig = it }

    override fun createSwipeConfiguration(
        context: Context,
        position: Int
    ): SwipeConfig = buildSwipeConfig(context)

    override fun createSwipeViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        // Type 0 is the loader row and every other type is a conversation row, matching
        // getItemViewType.
        0 -> LoaderViewHolder(parent, true)
        else -> ConversationViewHolder(parent, true)
    }

    override fun getItemViewType(position: Int): Int {
        // Only the slot just past the list can be the loader. Example: 10 summaries with hasMore
        // give 11 items, and position 10 gets type 0.
        if (hasMore && position >= getCurrentListSize()) {
            return 0
        }
        return 1
    }

    override fun getItemCount(): Int {
        val size = getCurrentListSize()
        return if (hasMore) {
            size + 1
        } else {
            size
        }
    }

    override fun onSwipeAction(
        adapterPosition: Int,
        direction: Int
    ) {
        // Negative positions are ignored, and so is every direction other than -1. Only that
        // direction reaches the listener, together with whether the drafts folder is shown.
        if (adapterPosition > -1) {
            if (direction != -1) {
                return
            }
            val conversation = getItem(adapterPosition)
            conversationsListener.onConversationSwiped(conversation, draftsFolder)
        }
    }

    override fun bindSwipeViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (holder) {
            is ConversationViewHolder -> {
                val conversation = getItem(position)
                // The row options carry the folder flags from the last bindPreviews and whether
                // this row's raw id is in the selection.
                val options = ConversationsAdapterOptions(
                    mineFolder,
                    closedFolder,
                    draftsFolder,
                    needsAttentionFolder,
                    selectedIds.contains(conversation.id.requireValue())
                )
                holder.bindConversation(
                    conversation, options, { value ->
                        dispatchItemClick(conversation, value)
                    }, { value ->
                    dispatchItemLongClick(conversation, value)
                }
                )
            }
            is LoaderViewHolder -> {
                holder.bind()
            }
            else -> {
                // Only the two holder types made by createSwipeViewHolder are expected here.
                throw IllegalArgumentException("Unknown ViewHolder type received: ${holder.javaClass.name}")
            }
        }
    }

    private fun indexOfId(id: IdLong<*>): Int {
        // Returns -1 when no summary has this id, and callers check for that before using the
        // index.
        return currentList.indexOfFirst { it.id == id }
    }

    // bulk stuff
    enum class SelectionMode {
        SINGLE,
        BULK
    }

    private fun dispatchItemClick(
        conversation: ConversationSummaryUi,
        item: ConversationSummaryUi
    ) = handleItemClick(conversation)

    private fun dispatchItemLongClick(
        conversation: ConversationSummaryUi,
        item: ConversationSummaryUi
    ) = startBulkMode(conversation.id)

    private fun handleItemClick(
        conversation: ConversationSummaryUi
    ) = when (mode) {
        // In single mode a tap goes straight to the listener; in bulk mode it toggles the row's
        // selection instead.
        SelectionMode.SINGLE -> conversationsListener.onConversationClick(conversation)
        SelectionMode.BULK -> {
            val rawId = conversation.id.requireValue()
            if (selectedIds.contains(rawId)) {
                selectedIds.remove(rawId)
            } else {
                // Selection is capped at 50. With 50 already picked, tapping a new row leaves the
                // set unchanged and only tells the listener, while deselecting still works at the
                // cap.
                if (selectedIds.size >= 50) {
                    bulkModeListener?.onMaxSelectionReached()
                } else {
                    selectedIds.add(rawId)
                }
            }
            notifyItemById(conversation.id)

            // Deselecting the last row ends bulk mode. Example: with one row picked, tapping it
            // again leaves an empty set, so exitBulkMode runs instead of a count update.
            if (selectedIds.isEmpty()) {
                exitBulkMode()
            } else {
                bulkModeListener?.onConversationsSelected(selectedIds.toList())
                bulkModeListener?.onSelectionCountChanged(selectedIds.size)
            }
        }
    }

    private fun startBulkMode(id: IdLong<*>) {
        // A long press in single mode enters bulk mode with that row picked. A long press while
        // already in bulk mode ends it, whichever row was pressed.
        when (mode) {
            SelectionMode.SINGLE -> {
                mode = SelectionMode.BULK
                selectedIds.add(id.requireValue())
                bulkModeListener?.onConversationsSelected(selectedIds.toList())
                bulkModeListener?.onBulkModeStarted(draftsFolder)
                notifyItemById(id)
            }
            SelectionMode.BULK -> {
                exitBulkMode()
            }
        }
    }

    // Reset if needed the state of the list.
    fun bindPreviews(
        previewsViewModel: PreviewsViewModel,
        selectedConversationIds: List<Long>
    ) {
        hasMore = previewsViewModel.hasMore
        mineFolder = previewsViewModel.isMineFolder
        closedFolder = previewsViewModel.isClosedFolder
        draftsFolder = previewsViewModel.isDraftsFolder
        needsAttentionFolder = previewsViewModel.isNeedsAttentionFolder
        // On the first call currentFolder is still null, so it takes the new folder and no change
        // is detected.
        currentFolder = currentFolder ?: previewsViewModel.currentFolder

        val newFolder = previewsViewModel.currentFolder
        // Folders are compared by id, not as objects. A different folder empties the list, forgets
        // the removed row and leaves bulk mode before the new summaries are submitted, so no state
        // from the old folder carries over.
        val folderChanged = if (newFolder.id != currentFolder?.id) newFolder else null
        folderChanged?.let {
            currentFolder = folderChanged
            submitList(listOf())
            clearRemovedItem()
            exitBulkMode()
        }
        // The ids passed in are merged with those already picked. setSelectedIds then re-notifies
        // every selected row and turns on bulk mode if any ids remain.
        selectedIds.addAll(selectedConversationIds)
        submitList(previewsViewModel.conversationSummaries)
        setSelectedIds(selectedIds.toList())
    }

    fun setSelectedIds(conversationIds: List<Long>) {
        // Rows picked before are notified first so they redraw as unselected; the new ids are then
        // stored and their rows notified. An empty list clears the selection but keeps the current
        // mode and reports no count.
        this.selectedIds.forEach { notifyItemById(IdLong<Any>(it)) }
        this.selectedIds.clear()
        if (conversationIds.isNotEmpty()) {
            this.selectedIds.addAll(conversationIds)
            conversationIds.forEach { notifyItemById(IdLong<Any>(it)) }
            bulkModeListener?.onSelectionCountChanged(conversationIds.size)
            mode = SelectionMode.BULK
        }
    }

    fun setBulkModeListener(bulkModeListener: ConversationsView.BulkModeListener) {
        this.bulkModeListener = bulkModeListener
    }

    fun exitBulkMode() {
        // Unlike clearBulkMode, this also tells the listener that bulk mode has ended.
        mode = SelectionMode.SINGLE
        notifyDataSetChanged()
        selectedIds.clear()
        bulkModeListener?.onBulkModeFinished()
    }

    fun getSelectedIds(): List<Long> = selectedIds.toList()

    // Leaves bulk mode without telling the listener, for when the screen itself ended it.
    fun clearBulkMode() {
        mode = SelectionMode.SINGLE
        selectedIds.clear()
        notifyDataSetChanged()
    }

    override fun submitList(list: List<ConversationSummaryUi>?) {
        // Submits a copy, so later changes to the caller's list do not reach the list this adapter
        // holds.
        super.submitList(list?.let { ArrayList(it) })
    }

    fun removeItemById(conversationId: IdLong<*>) {
        // A missing id stores nothing, but resetSwipeInProgress is called either way.
        val index = indexOfId(conversationId)
        if (index > -1) {
            removedItem = getItem(index)
            removedPosition = index
            // A fresh list is submitted rather than changing the current one in place.
            val newItems = currentList.toMutableList().apply {
                removeAt(removedPosition)
            }
            super.submitList(newItems)
        }
        resetSwipeInProgress()
    }

    fun restoreRemovedItem() {
        removedItem?.let {
            // The row goes back at its old index, which must still be no larger than the list's
            // size for the insert to succeed. The listener hears the position before the stored
            // row is cleared.
            if (removedPosition > -1) {
                val newItems =
                    currentList.toMutableList().apply {
                        add(removedPosition, it)
                    }
                super.submitList(newItems)
                conversationsListener.onItemRestored(removedPosition)
                clearRemovedItem()
            }
        }
        // Called whether or not a row was stored.
        clearActiveSwipe()
    }

    fun hideLoader() {
        // The loader sits at the index equal to the list size, so that index is reported as
        // removed before hasMore turns off. Example: with 10 summaries, position 10 is removed.
        notifyItemRemoved(getCurrentListSize())
        hasMore = false
    }
}
