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
/**
 * Generates the (Context) and (Context, AttributeSet) constructors that layout inflation looks up.
 */
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ConversationsViewContract, ConversationsAdapter.ConversationsListener, PullToRefreshDelegate {

    interface BulkModeListener {
        fun onAddTags(conversationIds: List<IdLong>)
        fun onRemoveTags(conversationIds: List<IdLong>)
        fun onDraftsModeChanged(isDrafts: Boolean)
        fun onBulkModeExit()
        fun onBulkSelectionClear()
        fun onCountChanged(count: Int)
        fun onSelectAll()
        fun onChangeOwner()
        fun onBulkVisibilityChanged(visible: Boolean)
        fun onBulkCancelled()
    }

    private lateinit var bulkModeListener: BulkModeListener
    private lateinit var conversationsPresenter: ConversationsListPresenter
    private lateinit var refreshListener: SwipeRefreshLayout.OnRefreshListener
    // Properties and init blocks run in declaration order, so the binding must be declared above
    // the init block that uses it.
    private val binding: ConversationsListBinding = ConversationsListBinding.inflate(getLayoutInflater(), this, true)
    private lateinit var scrollListener: EndlessScrollListener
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
            setViewDelegate(this@ConversationsView)
        }

        // Created here rather than at construction, so b() and g() need onFinishInflate to have
        // run first or the lateinit read throws. It takes the layout manager set in init.
        scrollListener = object : EndlessScrollListener(binding.conversationsRecyclerView.layoutManager) {
            override fun onLoadMore(page: Long, currentSize: Int) {
                // The presenter must already be set through setPresenter when the first page
                // request fires.
                conversationsPresenter.refreshConversation(page)
            }
        }
    }

    override fun isReadyForPull(): Boolean = binding.conversationsRecyclerView.canScrollVertically(-1)

    fun disableRefresh() {
        binding.refreshLayout.isEnabled = false
    }

    fun enableRefresh() {
        binding.refreshLayout.isEnabled = true
    }

    // Declares the exception for Java callers, since Kotlin has no checked exceptions.
    @Throws(IdentifierNotInitializedException::class)
    override fun a(conversationSummary: ConversationSummaryUi) {
        conversationsPresenter.trashConversation(conversationSummary)
    }

    override fun b() {
        // Detaching the scroll listener stops further onLoadMore calls until g() re-attaches it.
        binding.conversationsRecyclerView.removeOnScrollListener(scrollListener)
        adapter.hideLoader()
    }

    override fun c(velrivia: Velrivia) {
        with(binding) {
            // INVISIBLE keeps the list's layout space while the empty view shows.
            // showConversationList later sets it back to VISIBLE.
            conversationsRecyclerView.visibility = View.INVISIBLE
            conversationsEmptyView.showVelrivia(velrivia)
        }
    }

    override fun d() {
        v(resources.getString(R.string.conversation_already_closed))
    }

    override fun e(message: String) {
        val snackBar = Snackbar.make(this, message, Snackbar.LENGTH_LONG)
        snackBar.animationMode = Snackbar.ANIMATION_MODE_SLIDE
        snackBar.show()
    }

    override fun f() {
        val snackBar = Snackbar.make(this, resources.getString(R.string.error_assignee_not_changed), Snackbar.LENGTH_LONG)
        snackBar.animationMode = Snackbar.ANIMATION_MODE_SLIDE
        snackBar.show()
    }

    override fun g(previewsViewModel: PreviewsViewModel, selected: List<Long>) {
        if (previewsViewModel.hasMore) {
            with(binding.conversationsRecyclerView) {
                // Removing before re-adding keeps the listener attached only once. Setting
                // currentPage to pagesRead makes the next load-more continue from the last page
                // already read.
                removeOnScrollListener(scrollListener)
                scrollListener.currentPage = previewsViewModel.pagesRead
                addOnScrollListener(scrollListener)
            }
        }
        // The list is only re-armed for paging when hasMore is true. Either way the previews are
        // bound and the list replaces the empty view.
        adapter.bindPreviews(previewsViewModel, selected)
        showConversationList()
    }

    override fun getBulkModeConversationIds(): List<Long> = adapter.getSelectedIds()

    override fun h(assignee: String) {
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

    override fun i(conversationSummary: ConversationSummaryUi) {
        val snackBar = Snackbar.make(this, resources.getString(R.string.conversations_preview_archived), Snackbar.LENGTH_LONG)
        snackBar.animationMode = Snackbar.ANIMATION_MODE_SLIDE
        snackBar.addAction(R.string.action_undo) { undoArchive(conversationSummary) }
        snackBar.show()
        // The row is removed straight away. The snackbar's undo action calls
        // updateConversationStatus for the same summary.
        adapter.removeItemById(conversationSummary.id)
        // Posting with no delay runs the refresh on a later pass of the main loop, after this
        // method returns. setRefreshListener must have been called first.
        postDelayed({ refreshListener.onRefresh() }, 0)
    }

    override fun j(index: Int) {
        binding.conversationsRecyclerView.scrollToPosition(index)
    }

    override fun k() {
        bulkModeListener.onBulkModeExit()
        adapter.clearSelection()
    }

    override fun l(isDrafts: Boolean, selected: List<Long>) {
        // With no selection nothing is reported and the adapter's selection is left untouched.
        if (selected.isEmpty()) return
        bulkModeListener.onDraftsModeChanged(isDrafts)
        adapter.setSelectedIds(selected)
    }

    override fun m() {
        with(binding) {
            conversationsRecyclerView.visibility = View.INVISIBLE
            conversationsEmptyView.showAllDone()
        }
    }

    override fun n() {
        binding.refreshLayout.isRefreshing = false
    }

    override fun o() {
        adapter.exitBulkMode()
    }

    override fun p(visible: Boolean) {
        bulkModeListener.onBulkVisibilityChanged(visible)
    }

    override fun q(previewsViewModel: PreviewsViewModel, selected: List<Long>) {
        adapter.bindPreviews(previewsViewModel, selected)
    }

    override fun r() {
        with(binding) {
            conversationsRecyclerView.visibility = View.INVISIBLE
            conversationsEmptyView.showNoMessages()
        }
    }

    override fun s(conversationSummary: ConversationSummaryUi, draftsEnabled: Boolean) {
        conversationsPresenter.closeConversation(conversationSummary, draftsEnabled)
    }

    fun setBulkModeListener(bulkModeListener: BulkModeListener) {
        this.bulkModeListener = bulkModeListener
        // The adapter reports to the same listener as this view.
        adapter.setBulkModeListener(bulkModeListener)
    }

    override fun setPresenter(presenter: ConversationsListPresenter) {
        this.conversationsPresenter = presenter
    }

    fun setRefreshListener(listener: SwipeRefreshLayout.OnRefreshListener) {
        this.refreshListener = listener
        // Kept as well as registered so that i() can trigger the same refresh in code.
        binding.refreshLayout.setOnRefreshListener(listener)
    }

    override fun t() {
        binding.refreshLayout.isRefreshing = true
    }

    override fun u() {
        bulkModeListener.onBulkSelectionClear()
    }

    override fun v(cause: String) {
        val snackBar = Snackbar.make(this, cause, Snackbar.LENGTH_LONG)
        snackBar.animationMode = Snackbar.ANIMATION_MODE_SLIDE
        snackBar.show()

        // Puts back a row taken out by removeItemById. d() goes through here too, so the "already
        // closed" message also restores the row.
        adapter.restoreRemovedItem()
    }

    override fun w() {
        val snackBar = Snackbar.make(this, resources.getString(R.string.conversations_preview_restored), Snackbar.LENGTH_LONG)
        snackBar.animationMode = Snackbar.ANIMATION_MODE_SLIDE
        snackBar.show()

        adapter.restoreRemovedItem()
    }

    override fun x(message: Int) {
        val snackBar = Snackbar.make(this, resources.getString(message), Snackbar.LENGTH_LONG)
        snackBar.animationMode = Snackbar.ANIMATION_MODE_SLIDE
        snackBar.show()
    }

    override fun y(countConversationsDeleted: Int) {
        // The count picks the plural form of the message.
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

    fun onBulkMenuItemSelected(item: MenuItem) {
        // The selection is read once, before any branch runs, so every action gets the same list.
        // The workflows branch reads it before o() exits bulk mode.
        val ids = adapter.getSelectedIds()

        when (item.itemId) {
            // Only tag adding wraps the raw longs in IdLong; the presenter calls take them as they
            // are.
            R.id.menu_bulk_add_tags -> bulkModeListener.onAddTags(ids.map { IdLong(it) })
            R.id.menu_bulk_change_status -> conversationsPresenter.onAction(ConversationPreviewsAction.SelectedAction.StatusMenuItemSelectedAction(ids))
            R.id.menu_bulk_change_owner -> bulkModeListener.onChangeOwner()
            R.id.menu_bulk_delete -> conversationsPresenter.deleteConversations(ids)
            R.id.menu_bulk_move -> conversationsPresenter.openBulkSelection(ids)
            R.id.menu_bulk_snooze -> conversationsPresenter.onAction(ConversationPreviewsAction.SelectedAction.SnoozeMenuItemSelectedAction(ids))
            R.id.menu_bulk_workflows -> {
                o()
                conversationsPresenter.onAction(ConversationPreviewsAction.SelectedAction.ManualWorkflowsSelectedAction(ids))
            }
        }
    }

    private fun undoArchive(conversationSummary: ConversationSummaryUi) {
        conversationsPresenter.updateConversationStatus(conversationSummary)
    }

    private fun showConversationList() {
        with(binding) {
            conversationsEmptyView.visibility = View.GONE
            conversationsRecyclerView.visibility = View.VISIBLE
        }
    }
}
