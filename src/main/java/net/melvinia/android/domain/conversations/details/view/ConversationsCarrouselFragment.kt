/*
 * Hosts a ViewPager of conversation thread pages and acts as the presenter's threads callback,
 * forwarding each callback to the page view at a given position. The presenter is injected in
 * onCreate and given this fragment as its callback. setupViewPager runs in onViewCreated, and the
 * adapter is only built when setupPagerAdapter is called later. Carrousel state (current
 * conversation id, position, read-only flag) comes from a view model scoped to the activity.
 * cachedConversationDetails holds the last state from onThreadsUpdated, and refresh, empty-thread
 * handling and the first page choice read it back. Before the adapter exists every page lookup is
 * null, so page-specific callbacks do nothing.
 */
package net.melvinia.android.domain.conversations.details.view

import usage.analytics.AnalyticsTracker
import usage.analytics.UsageEvent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import threads.ThreadSelectionProvider
import com.evernote.android.state.State
import com.melvinia.common.extensions.observe
import com.melvinia.common.extensions.viewBinding
import com.melvinia.compat.presentation.model.ConversationCarrousel
import com.melvinia.domain.usecase.ToggleThreadHiddenUseCase
import app.conversation.details.ConversationDetailsView
import app.conversation.details.ConversationThreadsCallback
import app.di3.ConversationComponent
import javax.inject.Inject
import net.melvinia.android.R
import app.ui.binding.ConversationsPagerBinding
import net.melvinia.android.domain.conversations.details.model.ConversationDetailsViewState
import net.melvinia.android.domain.conversations.details.model.ConversationDetailsViewState.ThreadsDirection
import net.melvinia.android.domain.conversations.details.model.PresenceUi
import pagingdelegate.ViewPageCanScrollDelegate
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ConversationsCarrouselFragment :
    Fragment(R.layout.view_conversations_flow),
    ConversationThreadsCallback {

    /**
     * Set in onCreate through the host's component, so using it earlier throws because the
     * property is lateinit.
     */
    @Inject
    lateinit var conversationCarrouselPresenter: ConversationDetailsView

    @Inject
    lateinit var tracker: AnalyticsTracker

    // Resolved against the host activity, so all pages share the same carrousel state.
    private val viewModel: ThreadSelectionProvider by activityViewModel()
    private val binding by viewBinding(ConversationsPagerBinding::bind)

    /**
     * Stays null until setupPagerAdapter runs.
     */
    private var adapter: ConversationThreadsPagerAdapter? = null
    /**
     * Becomes true the first time a page reports it loaded. Nothing here sets it back, so swipes
     * made before any page has loaded are not tracked.
     */
    private var usageEnabled = false

    /**
     * The last state passed to onThreadsUpdated. EMPTY means nothing is cached, and
     * setupPagerAdapter checks for it by equality.
     */
    @State
    var cachedConversationDetails: ConversationDetailsViewState = ConversationDetailsViewState.EMPTY
    private val carrousel: ConversationCarrousel
        get() = viewModel.carrousel

    /**
     * onCreate casts the host context to this type, so a host that does not implement it fails
     * with a ClassCastException.
     */
    interface HasConversationThreadsComponent {
        fun getComponent(): ConversationComponent
    }

    companion object

    /**
     * Returns null while no adapter is set, otherwise whatever the adapter returns for that index.
     */
    private fun getThreadsView(position: Int): ConversationThreadsView? = adapter?.getViewAt(position)

    /**
     * The view model always gets the selection, but analytics only get a swipe event once
     * usageEnabled is set.
     */
    private fun onPageChanged(positionOfNewlySelectedPage: Int) {
        if (usageEnabled) {
            tracker.track(UsageEvent.convoSwipe())
        }

        viewModel.selectPage(positionOfNewlySelectedPage)
    }

    /**
     * Marks the conversation read only when a view exists for the carrousel's current position,
     * using the carrousel's read-only flag rather than a flag passed in.
     */
    fun reloadConversation(conversationId: Long) {
        if (getThreadsView(carrousel.position) != null) {
            conversationCarrouselPresenter.markConversationRead(conversationId, carrousel.readOnly)
        }
    }

    fun refreshConversation() {
        // Uses the cached id, read-only flag and page when the view model reports a cached
        // conversation, otherwise the carrousel's current values, and always requests page 1.
        val conversation: Triple<Long, Boolean, Int> =
            if (viewModel.hasCachedConversation()) {
                Triple(cachedConversationDetails.conversationId, cachedConversationDetails.readOnly, cachedConversationDetails.pagerPosition)
            } else {
                carrousel.run { Triple(currentConversationId, readOnly, position) }
            }

        conversationCarrouselPresenter.loadConversation(conversation.first, conversation.second, conversation.third, 1)
    }

    private fun setupViewPager() {
        binding.conversationsPager.run {
            setViewPageCanScrollDelegate(
                object : ViewPageCanScrollDelegate {

                    // Leaves the decision to the view on the current page, and allows paging when
                    // there is no adapter or no view there.
                    override fun isPagingAllowed(): Boolean {
                        return this@ConversationsCarrouselFragment.adapter?.getViewAt(currentItem)?.isPagingEnabled() ?: true
                    }
                }
            )
            addOnPageChangeListener(
                object : ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageSelected(position: Int) {
                        onPageChanged(position)
                    }
                }
            )
            // Keeps up to two pages on each side of the current one alive, so callbacks can reach
            // neighbouring views.
            offscreenPageLimit = 2
            overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
        }
    }

    /**
     * Hides the whole pager and lets the error view show the message.
     */
    fun showError(message: String) {
        binding.run {
            conversationsPager.visibility = View.GONE
            errorMessageView.showError(message)
        }
    }

    fun onThreadHiddenStateToggled(toggledThreadHiddenState: ToggleThreadHiddenUseCase.ToggleThreadHiddenResult.ToggledThreadHiddenState) {
        getThreadsView(carrousel.position)?.onThreadHiddenToggled(toggledThreadHiddenState)
    }

    /**
     * This callback, hideThreadsLoading and onThreadsRefreshed each route to showError with a
     * fixed string resource.
     */
    override fun showThreadsLoading() {
        showError(resources.getString(R.string.error_online_needed))
    }

    override fun hideThreadsLoading() {
        showError(resources.getString(R.string.error_missing_conversation))
    }

    /**
     * If the cache matches the current conversation, the cached page is shown and its details are
     * re-rendered without a load. Otherwise page 1 of the current conversation is loaded.
     */
    override fun onThreadsEmpty() {
        if (cachedConversationDetails.conversationId == carrousel.currentConversationId) {
            onThreadSelected(cachedConversationDetails.pagerPosition)

            conversationCarrouselPresenter.showConversationDetails(cachedConversationDetails)
        } else {
            conversationCarrouselPresenter.loadConversation(carrousel.currentConversationId, carrousel.readOnly, carrousel.position, 1)
        }
    }

    override fun getThreadsDirection(position: Int): ThreadsDirection =
        getThreadsView(position)?.threadsDirection ?: ThreadsDirection.NORMAL

    override fun onThreadsLoaded(conversationDetailsViewState: ConversationDetailsViewState) {
        getThreadsView(conversationDetailsViewState.pagerPosition)?.renderState(conversationDetailsViewState)
    }

    override fun onThreadsRefreshed() {
        showError(resources.getString(R.string.confirm_your_mailbox_detail))
    }

    /**
     * Because of erasure the cast is not checked at runtime, so a list with other element types
     * only fails when an element is read as PresenceUi.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onThreadsAppended(position: Int, presences: List<*>) {
        getThreadsView(position)?.updatePresence(presences as List<PresenceUi>)
    }

    /**
     * Only caches the state and renders nothing; onThreadsEmpty and refreshConversation read it
     * back later.
     */
    override fun onThreadsUpdated(conversationDetailsViewState: ConversationDetailsViewState) {
        cachedConversationDetails = conversationDetailsViewState
    }

    override fun onThreadRangeChanged(threadsPage: Int, position: Int) {
        getThreadsView(position)?.requestReload(threadsPage)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (context as HasConversationThreadsComponent).getComponent().injectCarouselFragment(this)

        // Depends on the injection above, which sets the presenter.
        conversationCarrouselPresenter.setThreadsCallback(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Installs the paging rule and page listener only; the pager has no adapter until
        // setupPagerAdapter.
        setupViewPager()
        // Every carrousel emission updates the presenter's current conversation id, for as long as
        // the fragment view's lifecycle allows.
        viewLifecycleOwner.observe(viewModel.carrouselFlow) { carrousel: ConversationCarrousel -> conversationCarrouselPresenter.onLeave(carrousel.currentConversationId) }
    }

    /**
     * Turns the conversation id into a pager index through the carrousel and reuses the
     * per-position presence update.
     */
    override fun onThreadsLoadedFor(conversationId: Long, presence: List<*>) {
        onThreadsAppended(carrousel.indexOfConversationId(conversationId), presence)
    }

    override fun onThreadSelected(position: Int) {
        getThreadsView(position)?.showContent()
    }

    override fun onThreadRemoved(position: Int) {
        getThreadsView(position)?.cancelReload()
    }

    override fun showThreadError(threadHtml: String, position: Int) {
        getThreadsView(position)?.loadThreadHtml(threadHtml)
    }

    interface ThreadsListener {
        fun onRefresh()
        fun onPageRequested(page: Int)
        fun onPageLoaded(canAttach: Boolean)
    }

    /**
     * Must run after the view exists, since it uses requireContext and the binding. The page count
     * equals the number of conversation ids in the carrousel.
     */
    fun setupPagerAdapter(conversationThreadsViewListener: ConversationThreadsView.ConversationThreadsViewListener) {
        val context = requireContext()

        val threadsListener =
            object : ThreadsListener {
                override fun onRefresh() {
                    this@ConversationsCarrouselFragment.refreshConversation()
                }

                // Loads the requested page for the carrousel's current conversation, id and
                // position.
                override fun onPageRequested(page: Int) {
                    conversationCarrouselPresenter.loadConversation(carrousel.currentConversationId, carrousel.readOnly, carrousel.position, page)
                }

                // The first loaded page also enables swipe tracking.
                override fun onPageLoaded(canAttach: Boolean) {
                    conversationThreadsViewListener.onComposerOptionsChanged(canAttach, carrousel.readOnly)

                    usageEnabled = true
                }
            }

        adapter = ConversationThreadsPagerAdapter(context, carrousel.conversationIds.size, conversationThreadsViewListener, threadsListener)
        binding.conversationsPager.adapter = adapter
        binding.conversationsPager.pageMargin = resources.getDimensionPixelSize(R.dimen.material_spacing_big)

        // Picks the start page. With no cache (EMPTY) it is the carrousel position, say 3;
        // otherwise it is the cached pagerPosition.
        val pagerPosition = if (cachedConversationDetails == ConversationDetailsViewState.EMPTY) {
            carrousel.position
        } else {
            cachedConversationDetails.pagerPosition
        }

        binding.conversationsPager.setCurrentItem(pagerPosition)

        // ViewPager reports no page selection when the requested item equals the current one, as
        // with item 0 on a fresh adapter, so the selection is sent to the view model by hand here.
        if (pagerPosition == 0) {
            onPageChanged(pagerPosition)
        }
    }
}
