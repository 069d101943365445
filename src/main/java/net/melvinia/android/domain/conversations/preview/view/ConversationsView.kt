/*
 * Shows a pull-to-refresh list of conversation previews, or an empty view in its place for
 * offline, closed-folder or velrivia states. The presenter drives it through the contract methods,
 * and row clicks, swipes and bulk menu picks go out to the presenter or to the BulkModeListener.
 * setPresenter, setRefreshListener and setBulkModeListener fill lateinit fields, so they must be
 * called before a click, a closed conversation or a bulk action reads them, or that read throws.
 * Paging attaches the endless scroll listener when a page reports more and detaches it in
 * hideLoadMore. Bulk selection lives in the adapter, and this view turns pull-to-refresh off and
 * on around it.
 */
package net.melvinia.android.domain.conversations.preview.view

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.conversation.previews.ConversationPreviewsAction
import app.conversations.ConversationsListPresenter
import app.conversations.ConversationsViewContract
import app.ui.binding.ConversationsListBinding
import app.ui.scroll.EndlessScrollListener
import com.google.android.material.snackbar.Snackbar
import com.melvinia.common.extensions.addAction
import com.melvinia.common.extensions.getLayoutInflater
import com.melvinia.common.extensions.getStringFormatted
import com.melvinia.domain.exception.IdentifierNotInitializedException
import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.model.ConversationSummaryUi
import decoration.ListDividerDecoration
import net.melvinia.android.R
import refresh.PullToRefreshDelegate
import net.melvinia.android.common.ui.recyclerviewswipe.WrapContentLinearLayoutManager
import net.melvinia.android.data.Velrivia
import net.melvinia.android.domain.conversations.preview.model.PreviewsViewModel

class ConversationsView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ConversationsViewContract, ConversationsAdapter.ConversationsListener, PullToRefreshDelegate {

    // The same listener instance is handed to the adapter. Of its methods, this view itself calls
    // only onTagClicked, onAssignClicked, onBulkModeStarted, onConversationsDeleted,
    // onBulkModeFinished and onDeleteMenuItemVisibilityChanged.
    interface BulkModeListener {
        fun onTagClicked(conversationIds: List<Long>)
        fun onConversationsSelected(conversationIds: List<Long>)
        fun onBulkModeStarted(isDraftsFolder: Boolean)
        fun onConversationsDeleted()
        fun onBulkModeFinished()
        fun onSelectionCountChanged(count: Int)
        fun onMaxSelectionReached()
        fun onAssignClicked()
        fun onDeleteMenuItemVisibilityChanged(visible: Boolean)
        fun onConversationDeleted()
    }

    private lateinit var bulkModeListener: BulkModeListener
    private lateinit var conversationsPresenter: ConversationsListPresenter
    private lateinit var refreshListener: SwipeRefreshLayout.OnRefreshListener
    // Properties initialise in declaration order, so the binding is inflated and attached to this
    // layout before the init block uses its RecyclerView.
    private val binding: ConversationsListBinding = ConversationsListBinding.inflate(getLayoutInflater(), this, true)
    private lateinit var scrollListener: EndlessScrollListener
    // The adapter takes this view as its ConversationsListener, so row clicks, swipes and restores
    // come back through onConversationClick, onConversationSwiped and onItemRestored.
    private val adapter = ConversationsAdapter(this)

    init {
        with(binding) {
            conversationsRecyclerView.layoutManager = WrapContentLinearLayoutManager(context)
            conversationsRecyclerView.adapter = adapter
            conversationsRecyclerView.addItemDecoration(ListDividerDecoration(context))
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        with(binding.refreshLayout) {
            setColorSchemeResources(
                R.color.colorPrimary,
                R.color.colorPrimaryDark
            )
            // Makes this view the PullToRefreshDelegate, so the refresh layout can ask
            // isReadyForPull.
            setViewDelegate(this@ConversationsView)
        }

        // Created here rather than at construction, so hideLoadMore() and showConversations() need onFinishInflate to have
        // run first or the lateinit read throws. It takes the layout manager set in init.
        scrollListener = object : EndlessScrollListener(binding.conversationsRecyclerView.layoutManager) {
            // Forwards the page number the scroll listener tracks; showConversations sets it from
            // pagesRead.
            override fun onLoadMore(page: Long, currentSize: Int) {
                conversationsPresenter.loadMoreConversations(page)
            }
        }
    }

    // canScrollVertically(-1) is true while rows remain above, so this returns false only when the
    // list is at its top.
    override fun isReadyForPull(): Boolean = binding.conversationsRecyclerView.canScrollVertically(-1)

    fun disableRefresh() {
        binding.refreshLayout.isEnabled = false
    }

    fun enableRefresh() {
        binding.refreshLayout.isEnabled = true
    }

    // openConversation may throw this exception, and it is not caught here; the annotation
    // declares it for Java callers.
    @Throws(IdentifierNotInitializedException::class)
    override fun onConversationClick(conversationSummary: ConversationSummaryUi) {
        conversationsPresenter.openConversation(conversationSummary)
    }

    override fun hideLoadMore() {
        // Detaching the scroll listener stops further onLoadMore calls until showConversations() re-attaches it.
        binding.conversationsRecyclerView.removeOnScrollListener(scrollListener)
        adapter.hideLoader()
    }

    override fun showVelrivia(velrivia: Velrivia) {
        with(binding) {
            // INVISIBLE keeps the list's space in the layout; showConversationList makes it
            // VISIBLE again and hides the empty view.
            conversationsRecyclerView.visibility = View.INVISIBLE
            conversationsEmptyView.showVelrivia(velrivia)
        }
    }

    override fun showAlreadyClosed() {
        showCloseError(resources.getString(R.string.conversation_already_closed))
    }

    override fun showMessage(message: String) {
        val snackBar = Snackbar.make(this, message, Snackbar.LENGTH_LONG)
        snackBar.animationMode = Snackbar.ANIMATION_MODE_SLIDE
        snackBar.show()
    }

    override fun showAssignError() {
        val snackBar = Snackbar.make(this, resources.getString(R.string.error_assignee_not_changed), Snackbar.LENGTH_LONG)
        snackBar.animationMode = Snackbar.ANIMATION_MODE_SLIDE
        snackBar.show()
    }

    // When hasMore is true, the listener is removed before being re-added so it is never
    // registered twice, and its page is reset first; with pagesRead 2 the next load starts from
    // page 2. When hasMore is false, the listener is not touched here.
    override fun showConversations(previewsViewModel: PreviewsViewModel, selected: List<Long>) {
        if (previewsViewModel.hasMore) {
            with(binding.conversationsRecyclerView) {
                removeOnScrollListener(scrollListener)
                scrollListener.setPage(previewsViewModel.pagesRead.toLong())
                addOnScrollListener(scrollListener)
            }
        }
        adapter.bindPreviews(previewsViewModel, selected)
        showConversationList()
    }

    // The selection is held by the adapter, so this reflects whatever rows are currently checked
    // there.
    override fun getBulkModeConversationIds(): List<Long> = adapter.getSelectedIds()

    override fun showAssigned(assignee: String) {
        val snackBar = Snackbar.make(
            this,
            getStringFormatted(
                R.string.convo_owner_changed,
                assignee
            ),
            Snackbar.LENGTH_LONG
        )
        snackBar.animationMode = Snackbar.ANIMATION_MODE_SLIDE
        snackBar.show()
    }

    // The undo action calls updateConversationStatus. The removed row comes back only through
    // restoreRemovedItem, which showStatusUpdated and showCloseError call.
    override fun showConversationClosed(conversationSummary: ConversationSummaryUi) {
        val snackBar = Snackbar.make(this, resources.getString(R.string.conversations_preview_archived), Snackbar.LENGTH_LONG)
        snackBar.animationMode = Snackbar.ANIMATION_MODE_SLIDE
        snackBar.addAction(R.string.action_undo) { undoArchive(conversationSummary) }
        snackBar.show()
        adapter.removeItemById(conversationSummary.id)
        // A zero delay posts the refresh to run after this method returns and the row is removed.
        // refreshListener must be set by then or the lateinit read throws.
        postDelayed({ refreshListener.onRefresh() }, 0)
    }

    // Scrolls to the index where the adapter put a row back, so the restored row is on screen.
    override fun onItemRestored(index: Int) {
        binding.conversationsRecyclerView.scrollToPosition(index)
    }

    override fun showConversationsDeleted() {
        bulkModeListener.onConversationsDeleted()
        adapter.exitBulkMode()
    }

    override fun restoreBulkSelections(isDrafts: Boolean, selected: List<Long>) {
        // An empty selection returns early, so bulk mode is not started and the listener hears
        // nothing.
        if (selected.isEmpty()) return
        bulkModeListener.onBulkModeStarted(isDrafts)
        adapter.setSelectedIds(selected)
    }

    override fun showClosedFolderEmptyState() {
        with(binding) {
            conversationsRecyclerView.visibility = View.INVISIBLE
            conversationsEmptyView.showAllDone()
        }
    }

    override fun hideLoading() {
        binding.refreshLayout.isRefreshing = false
    }

    // Only ends bulk mode in the adapter; no message or snackbar is touched.
    override fun hideMessages() {
        adapter.exitBulkMode()
    }

    override fun setDeleteEnabled(visible: Boolean) {
        bulkModeListener.onDeleteMenuItemVisibilityChanged(visible)
    }

    // Unlike showConversations, this leaves the scroll listener and the list and empty view
    // visibility as they are.
    override fun appendConversations(previewsViewModel: PreviewsViewModel, selected: List<Long>) {
        adapter.bindPreviews(previewsViewModel, selected)
    }

    override fun showOfflineState() {
        with(binding) {
            conversationsRecyclerView.visibility = View.INVISIBLE
            conversationsEmptyView.showNoMessages()
        }
    }

    override fun onConversationSwiped(conversationSummary: ConversationSummaryUi, draftsEnabled: Boolean) {
        conversationsPresenter.onConversationSwiped(conversationSummary, draftsEnabled)
    }

    // Pull-to-refresh is off while rows are being selected.
    fun enterBulkMode() {
        disableRefresh()
    }

    // The activity has finished its action mode, so the list leaves bulk mode quietly.
    fun resetBulkMode() {
        adapter.clearBulkMode()
        enableRefresh()
    }

    // Does the same as resetBulkMode: it clears the adapter's selection and re-enables
    // pull-to-refresh.
    fun onActionModeDestroyed() {
        resetBulkMode()
    }

    // Stored for this view's own calls and also given to the adapter, so both notify the same
    // object.
    fun setBulkModeListener(bulkModeListener: BulkModeListener) {
        this.bulkModeListener = bulkModeListener
        adapter.setBulkModeListener(bulkModeListener)
    }

    override fun setPresenter(presenter: ConversationsListPresenter) {
        this.conversationsPresenter = presenter
    }

    fun setRefreshListener(listener: SwipeRefreshLayout.OnRefreshListener) {
        this.refreshListener = listener
        // Kept as well as registered so that showConversationClosed() can trigger the same refresh in code.
        binding.refreshLayout.setOnRefreshListener(listener)
    }

    // isRefreshing = true shows the refresh spinner; hideLoading clears it.
    override fun showLoading() {
        binding.refreshLayout.isRefreshing = true
    }

    override fun showNothingDeleted() {
        bulkModeListener.onBulkModeFinished()
    }

    override fun showCloseError(cause: String) {
        val snackBar = Snackbar.make(this, cause, Snackbar.LENGTH_LONG)
        snackBar.animationMode = Snackbar.ANIMATION_MODE_SLIDE
        snackBar.show()

        // Puts back a row taken out by removeItemById. showAlreadyClosed() goes through here too, so the "already
        // closed" message also restores the row.
        adapter.restoreRemovedItem()
    }

    override fun showStatusUpdated() {
        val snackBar = Snackbar.make(this, resources.getString(R.string.conversations_preview_restored), Snackbar.LENGTH_LONG)
        snackBar.animationMode = Snackbar.ANIMATION_MODE_SLIDE
        snackBar.show()

        // Reached after an undo succeeds, so the row removed in showConversationClosed is put
        // back.
        adapter.restoreRemovedItem()
    }

    // message is a string resource id, resolved here before it is shown.
    override fun selectPosition(message: Int) {
        val snackBar = Snackbar.make(this, resources.getString(message), Snackbar.LENGTH_LONG)
        snackBar.animationMode = Snackbar.ANIMATION_MODE_SLIDE
        snackBar.show()
    }

    // The count only picks the plural form; in English 1 selects the singular string and 3 the
    // plural one.
    override fun scrollToPosition(countConversationsDeleted: Int) {
        val snackBar =
            Snackbar.make(
                this,
                resources.getQuantityString(
                    R.plurals.conversations_preview_moved,
                    countConversationsDeleted
                ),
                Snackbar.LENGTH_LONG
            )
        snackBar.animationMode = Snackbar.ANIMATION_MODE_SLIDE
        snackBar.show()
    }

    // A menu id not listed below matches no branch, so nothing happens.
    fun onBulkMenuItemSelected(item: MenuItem) {
        // The selection is read once, before any branch runs, so every action gets the same list.
        // The workflows branch reads it before hideMessages() exits bulk mode.
        val ids = adapter.getSelectedIds()

        when (item.itemId) {
            R.id.menu_bulk_add_tags -> bulkModeListener.onTagClicked(ids)
            R.id.menu_bulk_change_status -> conversationsPresenter.onPreviewsAction(ConversationPreviewsAction.SelectedAction.StatusMenuItemSelectedAction(ids))
            R.id.menu_bulk_change_owner -> bulkModeListener.onAssignClicked()
            R.id.menu_bulk_delete -> conversationsPresenter.deleteConversations(ids)
            R.id.menu_bulk_move -> conversationsPresenter.openBulkActions(ids)
            R.id.menu_bulk_snooze -> conversationsPresenter.onPreviewsAction(ConversationPreviewsAction.SelectedAction.SnoozeMenuItemSelectedAction(ids))
            R.id.menu_bulk_workflows -> {
                hideMessages()
                conversationsPresenter.onPreviewsAction(ConversationPreviewsAction.SelectedAction.ManualWorkflowsSelectedAction(ids))
            }
        }
    }

    private fun undoArchive(conversationSummary: ConversationSummaryUi) {
        // Sends the same summary back to the presenter to reverse the archive.
        conversationsPresenter.updateConversationStatus(conversationSummary)
    }

    // Hides the empty view with GONE and shows the list, undoing any of the three empty states.
    private fun showConversationList() {
        with(binding) {
            conversationsEmptyView.visibility = View.GONE
            conversationsRecyclerView.visibility = View.VISIBLE
        }
    }
}
