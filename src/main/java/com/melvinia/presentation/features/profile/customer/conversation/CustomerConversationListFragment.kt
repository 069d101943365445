/*
 * Shows a paged list of one customer's conversations, built from a CustomerUi and an
 * excludeConversationId passed as fragment arguments. The arguments become parameters of the
 * Koin-created view model, whose paging data is submitted to a list adapter with a retry footer.
 * The adapter's load states then decide whether the list, the loader and the error view are shown.
 * Taps and toolbar navigation are dispatched to the view model as actions, and the effects it
 * emits return through handleEvent to open a conversation or leave the screen.
 */
package com.melvinia.presentation.features.profile.customer.conversation

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import com.melvinia.common.extensions.setThrottledClickListener
import com.melvinia.common.extensions.resolveString
import com.melvinia.common.extensions.viewBinding
import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.common.LabelSource
import com.melvinia.presentation.model.CustomerUi
import app.conversation.ui.ConversationAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import mvi.viewmodel.MviView
import net.melvinia.android.R
import app.ui.binding.ConversationListBinding
import net.melvinia.android.domain.conversations.details.model.ConversationCarrouselMode
import net.melvinia.android.domain.conversations.details.view.ConversationDetailsActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import recycler.DefaultListItemDecoration
import recycler.RetryLoadStateAdapter

class CustomerConversationListFragment :
    Fragment(R.layout.fragment_customer_conversations),
    MviView<CustomerConversationListState, CustomerConversationListEffect>,
    LabelSource {
    override fun label(): String = title

    /**
     * Passes the customer first and the excludeConversationId second, so the view model's
     * definition must expect that order.
     */
    override val presenter: CustomerConversationListViewModel by viewModel(named("CustomerConversationList")) {
        // Both extras are required; a missing one fails fast.
        val customer = arguments?.let { bundle ->
            requireNotNull(bundle.get("EXTRA_CUSTOMER") as? CustomerUi) {
                "Required Bundle extra with key: \"EXTRA_CUSTOMER\" is null!"
            }
        }
        // When arguments itself is null, the let above yields null, so this check throws with an
        // empty message.
        requireNotNull(customer) {}
        val excludeConversationId = arguments?.let { bundle ->
            requireNotNull(bundle.get("EXTRA_EXCLUDE_CONVERSATION_ID") as? IdLong<*>) {
                "Required Bundle extra with key: \"EXTRA_EXCLUDE_CONVERSATION_ID\" is null!"
            }
        }
        requireNotNull(excludeConversationId) {}
        parametersOf(customer, excludeConversationId)
    }

    /**
     * Resolved on the first label() call, then reused.
     */
    private val title: String by lazy {
        resolveString(R.string.customer_profile_conversations_title)
    }

    private val binding: ConversationListBinding by viewBinding(ConversationListBinding::bind)

    /**
     * Created with the fragment rather than its view, so it survives view recreation; each tap
     * sends the tapped position and the conversation's id.
     */
    private val adapter = ConversationAdapter { position, conversation ->
        presenter.dispatch(CustomerConversationListAction.ConversationClicked(position, conversation.id))
    }

    /**
     * The footer's retry button calls the same retry() as the error view's button.
     */
    private val concatAdapter by lazy {
        adapter.withLoadStateFooter(
            footer = RetryLoadStateAdapter({ adapter.retry() })
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindLifecycle(this.viewLifecycleOwner)

        with(binding) {
            toolbar.setNavigationOnClickListener {
                presenter.dispatch(CustomerConversationListAction.Back)
            }
        }

        showErrorState()
        setupList()
    }

    override fun render(state: CustomerConversationListState) {
        with(binding) {
            toolbar.subtitle = state.getCustomerDisplayName()
        }
    }

    private fun setupList() {
        with(binding.customerConversationList) {
            addItemDecoration(DefaultListItemDecoration(context, R.drawable.list_divider_leading_inset))
            adapter = concatAdapter
            // The adapter outlives the view, so it is detached when the view is destroyed and the
            // old RecyclerView is no longer attached to it.
            viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    this@with.adapter = null
                }
            })
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view's scope, so it stops with the view; collectLatest drops an
            // unfinished submitData when newer paging data arrives.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                presenter.pagingData.collectLatest {
                    adapter.submitData(it)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collected for the whole life of the view, with no state gating.
            adapter.loadStateFlow.collect { loadState ->
                val isListEmpty = loadState.refresh is LoadState.NotLoading && adapter.itemCount == 0
                binding.customerConversationList.isGone = isListEmpty

                // Uses the paging source's refresh state rather than the combined one, so the
                // loader and error view follow only the source's first-page load.
                binding.loaderView.setLoading(loadState.source.refresh is LoadState.Loading)
                binding.errorView.root.isGone = loadState.source.refresh !is LoadState.Error
            }
        }
    }

    override fun handleEvent(event: CustomerConversationListEffect) {
        when (event) {
            is CustomerConversationListEffect.ShowConversationPreview -> {
                // Opens the conversation in single-conversation mode, using the id carried by the
                // effect.
                startActivity(
                    ConversationDetailsActivity.createIntent(
                        requireActivity(),
                        ConversationCarrouselMode.SingleConversation(event.conversationId, true),
                    )
                )
            }
            is CustomerConversationListEffect.Dismiss -> {
                // Does nothing if the fragment is no longer attached to an activity.
                activity?.supportFragmentManager?.popBackStack()
            }
        }
    }

    private fun showErrorState() {
        binding.errorView.apply {
            title.text = resolveString(R.string.customer_profile_conversations_error_title)
            message.text = resolveString(R.string.customer_profile_error_loading_conversations)
            button.text = resolveString(R.string.error_retry_button)
            // Retries the failed load instead of rebuilding the paging data.
            button.setThrottledClickListener {
                adapter.retry()
            }
        }
    }

    companion object {
        fun create(
            customer: CustomerUi,
            excludeConversationId: IdLong<*>
        ): CustomerConversationListFragment = CustomerConversationListFragment().apply {
            // These keys must match the ones read when the presenter is built, or creating it
            // throws.
            arguments = bundleOf(
                "EXTRA_CUSTOMER" to customer,
                "EXTRA_EXCLUDE_CONVERSATION_ID" to excludeConversationId,
            )
        }
    }
}
