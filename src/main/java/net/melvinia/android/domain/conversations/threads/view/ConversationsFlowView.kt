/*
 * Hosts a swipeable pager of conversation threads and acts as the view side of
 * ConversationFlowPresenter. After inflation it injects its dependencies, wires the pager and
 * attaches itself to the presenter, so bindFlow only makes sense after onFinishInflate. bindFlow
 * builds the pager adapter and a callbacks object through which each page asks the presenter to
 * load, page or refresh. The presenter answers through the contract methods, which send HTML,
 * presence and paging state to the ConversationThreadsView at a given pager position. The last
 * ThreadsViewModel and its position survive saved instance state, so a restored view can redisplay
 * them instead of loading again.
 */
package net.melvinia.android.domain.conversations.threads.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import javax.inject.Inject
import net.melvinia.android.R
import net.melvinia.android.common.BaseLayout
import net.melvinia.android.common.extensions.hide
import net.melvinia.android.common.tracking.Tracker
import net.melvinia.android.common.tracking.TrackerEvent
import net.melvinia.android.common.ui.ErrorMessageView
import net.melvinia.android.data.model.conversations.ConversationsFlow
import net.melvinia.android.di.component.ConversationThreadsComponent
import net.melvinia.android.domain.conversations.compose.model.FollowStatus
import net.melvinia.android.domain.conversations.flow.ConversationFlowPresenter
import net.melvinia.android.domain.conversations.flow.ConversationFlowViewContract
import net.melvinia.android.domain.conversations.threads.model.ConversationMode
import net.melvinia.android.domain.conversations.threads.model.PresenceUi
import net.melvinia.android.domain.conversations.threads.model.SearchViewModel
import net.melvinia.android.domain.conversations.threads.model.ThreadsViewModel
import net.melvinia.android.domain.conversations.threads.view.viewpager.DelegatedSwipeViewPager
import net.melvinia.android.domain.conversations.threads.view.viewpager.ViewPageCanScrollDelegate

class ConversationsFlowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseLayout(context, attrs, defStyleAttr), ConversationFlowViewContract {

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var conversationFlowPresenter: ConversationFlowPresenter

    /**
     * Last model handed over by storeThreadsViewModel; saved and restored through StateSaver
     * together with position.
     */
    @State var threadsViewModel: ThreadsViewModel? = null
    /**
     * Pager position that threadsViewModel belongs to; showCurrentOrLoad reuses the model only
     * when this equals currentPage.
     */
    @State var position: Int = 0
    /**
     * Page last reported by the page-change listener; it starts at 0 and is not saved, so after a
     * restore it stays 0 until a page is selected.
     */
    private var currentPage = 0
    var searchViewModel: SearchViewModel? = null

    private var threadsAdapter: ConversationsPagerAdapter? = null
    private var conversationMode: ConversationMode? = null
    /**
     * Set once a page reports ready, and nothing in this class sets it back to false; while it is
     * true, each page selection sends a tracking event.
     */
    private var pageTrackingPending: Boolean = false

    /**
     * Looked up on every access rather than cached, so it is only usable once init has inflated
     * the layout.
     */
    private val conversationsViewpager: DelegatedSwipeViewPager
        get() = findViewById(R.id.conversationsViewpager)

    private val errorMessageView: ErrorMessageView
        get() = findViewById(R.id.errorMessageView)

    init {
        View.inflate(context, 2131558654, this)
    }

    /**
     * Redisplays the page at the saved position, then passes the restored model and that position
     * to the presenter.
     */
    private fun restoreThreads(restoredThreadsViewModel: ThreadsViewModel) {
        refreshThread(position)
        conversationFlowPresenter.onThreadsRestored(restoredThreadsViewModel, position)
    }

    private fun setupViewPager() {
        conversationsViewpager.setViewPageCanScrollDelegate(object : ViewPageCanScrollDelegate {
            // Swiping is allowed only when the adapter exists, the current page has a threads
            // view, and that view reports it can scroll in the given direction; any missing piece
            // yields false.
            private fun internalCanScroll(isLeft: Boolean): Boolean {
                return threadsAdapter?.let {
                    val threadsView = it.getThreadsView(conversationsViewpager.currentItem)
                    val checkScrollLeftRight = if (isLeft) {
                        threadsView?.canScrollLeft()
                    } else {
                        threadsView?.canScrollRight()
                    } ?: false

                    val doesCurrentViewExist = it.getThreadsView(conversationsViewpager.currentItem) != null
                    doesCurrentViewExist && checkScrollLeftRight
                } ?: false
            }

            override fun canScrollLeft(): Boolean {
                return internalCanScroll(true)
            }

            override fun canScrollRight(): Boolean {
                return internalCanScroll(false)
            }

        })

        conversationsViewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                if (pageTrackingPending) {
                    tracker.track(TrackerEvent.AttachmentUploadedEvent.create())
                }
                currentPage = position
                // Pages for which the adapter has no conversation id are selected without
                // notifying the presenter.
                threadsAdapter?.getConversationId(position)?.let {
                    conversationFlowPresenter.onConversationSelected(it)
                }
            }
        })
        // Keeps up to two pages on each side of the current one alive, so their threads views can
        // still be found by position.
        conversationsViewpager.offscreenPageLimit = 2
        conversationsViewpager.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
    }

    private fun getThreadsViewAt(position: Int): ConversationThreadsView? {
        return threadsAdapter?.getThreadsView(position)
    }

    /**
     * The threads model wins: if it exists, its isReplyEnabled decides; otherwise the search
     * model's isValidCustomer decides; with neither, reply is off. E.g. no threads model and a
     * search model with isValidCustomer true gives true.
     */
    private fun isReplyAllowed(): Boolean {
        return if (threadsViewModel != null || searchViewModel != null) {
            val finalThreadsViewModel = threadsViewModel ?: return searchViewModel?.isValidCustomer ?: false
            return finalThreadsViewModel.isReplyEnabled
        } else {
            false
        }
    }

    /**
     * Reuses the stored model only when it belongs to the page now shown; e.g. a model stored for
     * position 3 while currentPage is 1 makes the presenter load page 1 afresh.
     */
    private fun showCurrentOrLoad() {
        val currentFlowViewModel = threadsViewModel

        if (currentFlowViewModel != null && currentPage == position) {
            restoreThreads(currentFlowViewModel)
        } else {
            conversationFlowPresenter.loadConversation(currentPage)
        }
    }

    fun bindFlow(
        conversationsFlow: ConversationsFlow,
        conversationMode: ConversationMode,
        conversationsFlowListener: ConversationFlowListener
    ) {
        this.conversationMode = conversationMode

        // Each page of the adapter reaches the presenter through these callbacks, always relative
        // to the currently selected page.
        val pageChangeCallbacks = object :
            PageChangeCallbacks {
            override fun onPageReady() {
                conversationsFlowListener.onReplyAvailability(isReplyAllowed())
                pageTrackingPending = true
            }

            override fun onLoadPage(page: Int) {
                conversationFlowPresenter.loadThreadPage(page, currentPage)
            }

            override fun onRefresh() {
                conversationFlowPresenter.loadConversation(currentPage)
            }

        }
        threadsAdapter = ConversationsPagerAdapter(context, conversationsFlow, conversationsFlowListener, pageChangeCallbacks)

        conversationsViewpager.adapter = threadsAdapter
        // Only a flow starting at page 0 loads from here, after dropping any stored model so
        // showCurrentOrLoad cannot reuse it; other start pages trigger no load in this method.
        val startPage = conversationsFlow.startingPage
        conversationsViewpager.currentItem = startPage
        if (startPage == 0) {
            threadsViewModel = null
            reloadConversations()
        }
    }

    /**
     * Ids the adapter does not hold are ignored, so the presenter only opens conversations that
     * belong to this flow.
     */
    fun openConversation(conversationId: Long) {
        threadsAdapter?.let {
            if (it.containsConversation(conversationId)) {
                conversationFlowPresenter.openConversation(conversationId)
            }
        }
    }

    fun refreshCurrentThread() {
        // Folder mode, or no mode yet, reloads just the current page; every other mode refreshes
        // the conversations as a whole.
        when (conversationMode) {
            null, ConversationMode.FOLDER -> conversationFlowPresenter.loadConversation(currentPage)
            else -> conversationFlowPresenter.refreshConversations()
        }
    }

    /**
     * Dependencies are injected before the pager listeners that use them are registered, and the
     * presenter is attached last, once the pager is configured.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        getComponent(ConversationThreadsComponent::class.java).inject(this)
        setupViewPager()
        conversationFlowPresenter.attachView(this)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        super.onRestoreInstanceState(StateSaver.restoreInstanceState(this, state))
    }

    override fun onSaveInstanceState(): Parcelable? =
        StateSaver.saveInstanceState(this, super.onSaveInstanceState())

    //ConversationFlowViewContract
    override fun showPresence(conversationId: Long, presence: List<PresenceUi>?) {
        // Presence for a conversation outside the adapter is dropped; otherwise the id is mapped
        // to its pager position.
        if (threadsAdapter!!.containsConversation(conversationId)) {
            showPresences(threadsAdapter!!.getConversationPosition(conversationId), presence)
        }
    }

    override fun showSearchResult(
        searchViewModel: SearchViewModel,
        position: Int,
        followStatus: FollowStatus
    ) {
        // Kept so isReplyAllowed can fall back to it when no threads model exists.
        this.searchViewModel = searchViewModel
        getThreadsViewAt(position)?.loadThreadsHtml(
            searchViewModel.htmlContent,
            searchViewModel.attachments,
            followStatus
        )
    }

    override fun showMissingConversation() {
        // Error states hide the pager and show the message in its place.
        hide(conversationsViewpager)
        errorMessageView.showError(resources.getString(2131886334))
    }

    override fun showOfflineError() {
        hide(conversationsViewpager)
        errorMessageView.showError(resources.getString(R.string.error_online_needed))
    }

    /**
     * Same mode rule as refreshCurrentThread, but folder or no mode goes through
     * showCurrentOrLoad, so a stored model for the current page is reused.
     */
    override fun reloadConversations() {
        conversationMode.takeIf {
            it != null && it != ConversationMode.FOLDER
        }?.run {
            conversationFlowPresenter.refreshConversations()
        } ?: showCurrentOrLoad()
    }

    override fun refreshThread(position: Int) {
        getThreadsViewAt(position)?.showThreads()
    }

    override fun showMailboxError() {
        hide(conversationsViewpager)
        errorMessageView.showError(resources.getString(2131886253))
    }

    override fun showThreadsWithStatus(
        threadsViewModel: ThreadsViewModel,
        position: Int,
        followStatus: FollowStatus
    ) {
        val threadsView = getThreadsViewAt(position)
        threadsView?.loadThreadsHtml(
            threadsViewModel.htmlContent,
            threadsViewModel.attachments,
            followStatus
        )
    }

    override fun showThreadHtml(threadHtml: String, pageCount: Int, position: Int) {
        getThreadsViewAt(position)?.appendThreadHtml(threadHtml)
    }

    override fun clearThread(position: Int) {
        getThreadsViewAt(position)?.stopLoadingMore()
    }

    override fun showThreadPage(page: Int, position: Int) {
        getThreadsViewAt(position)?.startLoadingMore(page)
    }

    /**
     * A null list leaves the current presence display unchanged.
     */
    override fun showPresences(position: Int, presences: List<PresenceUi>?) {
        if (presences != null) {
            getThreadsViewAt(position)?.updatePresence(presences)
        }
    }

    /**
     * Only records the model and draws nothing; this is what saved state keeps and what
     * showCurrentOrLoad can reuse.
     */
    override fun storeThreadsViewModel(threadsViewModel: ThreadsViewModel, position: Int) {
        this.threadsViewModel = threadsViewModel
        this.position = position
    }

    fun getCurrentConversationId(): Long? {
        return threadsAdapter?.getConversationId(conversationsViewpager.currentItem)
    }

    /**
     * Callbacks to the host for changes made inside a conversation page; the adapter receives this
     * listener, and onReplyAvailability is also called from the page-ready callback.
     */
    interface ConversationFlowListener {
        fun onTagsChanged(newTags: String)
        fun onNoteChanged(newNote: String)
        fun onSubjectChanged(newSubject: String)
        fun onFollowStatusChanged(status: FollowStatus)
        fun onConversationOpened(conversationId: Long)
        fun onAttachmentSaved(position: Int, path: String)
        fun onConversationDeleted(conversationId: Long)
        fun onConversationClosed(conversationId: Long)
        fun onReplyAvailability(available: Boolean)
        fun onConversationAssigned(conversationId: Long)
        fun onConversationSnoozed(conversationId: Long)
        fun onConversationMoved(conversationId: Long)
    }

    /**
     * Callbacks from a page back to this view: ready once it shows content, a request for a
     * further thread page, and a refresh request.
     */
    interface PageChangeCallbacks {
        fun onPageReady()
        fun onLoadPage(page: Int)
        fun onRefresh()
    }
}
