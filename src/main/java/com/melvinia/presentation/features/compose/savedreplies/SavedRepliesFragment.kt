/*
 * Shows a searchable list of saved replies and hands the chosen reply's id to a view model shared
 * with the host activity. Koin builds the MVI store from the mailbox, conversation and customer
 * ids that newInstance packs into the arguments. Taps and query edits become store actions. The
 * store answers with states, drawn by render, and with events; a ReplySelected event passes the id
 * on and closes the fragment. Store state goes into the saved-instance bundle and is read back on
 * restore.
 */
package com.melvinia.presentation.features.compose.savedreplies

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.melvinia.common.mvi.MviStore
import com.melvinia.common.mvi.MviView
import com.melvinia.common.ui.BaseFragment
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.Mailbox
import com.melvinia.presentation.R
import com.melvinia.presentation.features.compose.model.SavedReplyUi
import com.melvinia.presentation.features.compose.savedreplies.adapter.SavedRepliesAdapter
import kotlinx.android.parcel.Parcelize
import net.melvinia.android.common.ui.ListItemDecoration
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class SavedRepliesFragment :
    BaseFragment(),
    MviView<SavedRepliesAction, SavedRepliesState, SavedRepliesEvent> {

    /**
     * Throws IllegalArgumentException on first read if the arguments bundle is missing or holds no
     * SavedRepliesFragmentArgs under the key, so the fragment must be created through newInstance.
     */
    private val args: SavedRepliesFragmentArgs by lazy {
        val key = "ARG_SAVED_REPLIES_FRAGMENT"
        val value = arguments?.let { bundle ->
            requireNotNull(bundle.get(key) as? SavedRepliesFragmentArgs) {
                "Required Bundle extra with key: \"$key\" is null!"
            }
        }
        // Without any arguments the failure carries no custom message
        requireNotNull(value) { Unit }
    }

    override val store by viewModel<MviStore<SavedRepliesAction, SavedRepliesState, SavedRepliesEvent>>(
        named("SavedReplies")
    ) {
        // Runs only when the store is first accessed, and reads args at that point; Koin passes
        // these ids by position, so this order must match the order the named definition takes
        // them.
        parametersOf(
            args.mailboxId,
            args.conversationId,
            args.customerId
        )
    }

    override val adapter: SavedRepliesAdapter =
        SavedRepliesAdapter {
            // Only the reply id goes to the store; the hand-off to the shared view model happens
            // in handleEvent.
            store.dispatch(SavedRepliesAction.ReplySelected(it.id))
        }

    override val toolbarTitle: String
        get() = getString(R.string.toolbar_saved_replies)

    override fun handleEvent(event: SavedRepliesEvent) =
        when (event) {
            is SavedRepliesEvent.ReplySelected -> {
                viewModel.onReplySelected(event.id)
                dismiss()
            }
        }

    private val viewModel by sharedViewModel<SavedRepliesViewModel>()

    override fun render(state: SavedRepliesState) {
        if (state.isLoading) {
            showLoading()
        } else {
            hideLoading()

            // Empty and error states share one path: both show state.message instead of the list.
            if (state.isEmpty || state.isError) {
                showMessage(state.message)
            } else {
                showItems(state.items, state.query)
            }
        }
    }

    fun showItems(items: List<SavedReplyUi>, query: String) {
        adapter.items = items
        // Writes the store's query back into the search field, so a restored state shows the same
        // text as the filtered list.
        setSearchQuery(query)
        hideEmptyState()
    }

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        super.setupRecyclerView(recyclerView)
        recyclerView.addItemDecoration(
            ListItemDecoration(requireContext())
        )
    }

    override fun onQueryChanged(query: String) {
        store.dispatch(SavedRepliesAction.Search(query))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeLifecycle(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        store.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The bundle is null on first creation, so the store restores state only after the
        // fragment is recreated.
        savedInstanceState?.let { store.restoreState(savedInstanceState) }
    }

    companion object {
        fun newInstance(
            mailboxId: IdLong<Mailbox>,
            conversationId: IdLong<Conversation>,
            customerId: IdLong<Customer>
        ) = SavedRepliesFragment().apply {
            // This key must equal the one args reads, or the first access of args fails.
            arguments = bundleOf(
                "ARG_SAVED_REPLIES_FRAGMENT" to SavedRepliesFragmentArgs(
                    mailboxId,
                    conversationId,
                    customerId
                )
            )
        }
    }

    @Parcelize
    private data class SavedRepliesFragmentArgs(
        val mailboxId: IdLong<Mailbox>,
        val conversationId: IdLong<Conversation>,
        val customerId: IdLong<Customer>
    ) : Parcelable
}
