/*
 * Shows a searchable dialog list of saved replies and hands the chosen reply to an activity-scoped
 * view model. newInstance packs the ids and source type into one Parcelable argument. That
 * argument is read lazily into args and becomes the parameters of a named MVI presenter. Query
 * edits and item taps go to the presenter as actions. States come back through render, and a
 * ShowDetails effect passes the reply details on before dismissing. Presenter state goes into and
 * comes back from the instance-state bundle.
 */
package com.melvinia.presentation.features.compose.savedreplies

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.common.SearchableListFragment
import com.melvinia.presentation.features.compose.model.SavedReplyUi
import com.melvinia.presentation.features.compose.savedreplies.view.SavedRepliesAdapter
import decoration.ListDividerDecoration
import kotlinx.parcelize.Parcelize
import mvi.viewmodel.MviView
import mvi.viewmodel.MviViewModel
import net.melvinia.android.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import viewmodel.SavedRepliesViewModel

class SavedRepliesDialogFragment : SearchableListFragment(), MviView<SavedRepliesState, SavedRepliesEffect> {

    /**
     * The parameter lambda reads args, so the arguments from newInstance must be set before the
     * presenter is first used.
     */
    override val presenter: MviViewModel by viewModel(
        named("SavedReplies"),
        parameters = { createViewModelParams() }
    )

    /**
     * Scoped to the host activity, so the selected reply stays reachable after this dialog is
     * dismissed.
     */
    private val viewModelLazy: SavedRepliesViewModel by activityViewModel()

    /**
     * A missing or wrongly typed extra fails here with IllegalArgumentException on first access.
     */
    private val args: SavedRepliesFragmentArgs by lazy {
        // Without any arguments the failure message is the text of Unit
        val bundle = requireNotNull(arguments) { Unit }
        requireNotNull(bundle.get(ARG_SAVED_REPLIES_FRAGMENT) as? SavedRepliesFragmentArgs) {
            "Required Bundle extra with key: \"$ARG_SAVED_REPLIES_FRAGMENT\" is null!"
        }
    }
    private val viewModel get() = viewModelLazy

    /**
     * A tap calls showDetails, which turns it into a presenter action instead of handling the
     * reply directly.
     */
    private val adapter =
        SavedRepliesAdapter(::showDetails)

    /**
     * Returns one shared instance, so showSavedReplies submits to the adapter the list is showing.
     */
    override fun createAdapter(): SavedRepliesAdapter = adapter

    override fun configureRecyclerView(recyclerView: RecyclerView) {
        super.configureRecyclerView(recyclerView)
        recyclerView.addItemDecoration(
            ListDividerDecoration(
                requireContext()
            )
        )
    }

    override fun getScreenTitle(): String =
        getString(R.string.compose_toolbar_saved_replies)

    override fun onQueryChanged(query: String) {
        presenter.dispatch(SavedRepliesAction.FilterQuery(query))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindLifecycle(this)
    }

    /**
     * The presenter writes into outState before the superclass saves its own state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        presenter.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A fresh dialog gets a null bundle and keeps the presenter's initial state.
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState)
        }
    }

    override fun render(state: SavedRepliesState) {
        renderState(state)
    }

    override fun handleEvent(effect: SavedRepliesEffect) {
        when (effect) {
            is SavedRepliesEffect.ShowDetails -> {
                // The selection is forwarded before dismiss, so it is handed over before the
                // dialog goes away.
                viewModel.onSavedReplySelected(effect.savedReplyDetails)
                dismiss()
            }
        }
    }

    fun renderState(state: SavedRepliesState) = with(state) {
        // Branch order matters: if isLoading and isError are both true, only the loading indicator
        // is shown.
        when {
            isLoading -> showLoading()
            // An empty list is handled like an error: loading is hidden and errorMessage appears
            // in a snackbar.
            isError || isEmpty -> {
                hideLoading()
                showSnackbar(state.errorMessage)
            }
            else -> {
                hideLoading()
                // The list and the query are reapplied together, so the search field matches the
                // filter that produced filteredItems.
                showSavedReplies(filteredItems, query)
            }
        }
    }

    private fun showSavedReplies(replies: List<SavedReplyUi>, query: String) {
        createAdapter().submitList(replies)
        setSearchQuery(query)
        showResults()
    }

    private fun showDetails(reply: SavedReplyUi) {
        // Only the id is sent; the full details come back later in a ShowDetails effect.
        presenter.dispatch(SavedRepliesAction.ShowDetails(reply.id))
    }

    /**
     * Reading args here is what first triggers the lazy bundle lookup.
     */
    private fun createViewModelParams() = parametersOf(
        args.mailboxId,
        args.conversationId,
        args.customerId,
        args.sourceType
    )

    /**
     * All four values travel under one key, and sourceType may be null.
     */
    @Parcelize
    private data class SavedRepliesFragmentArgs(
        val mailboxId: IdLong<*>,
        val conversationId: IdLong<*>,
        val customerId: IdLong<*>,
        val sourceType: TicketSourceType?
    ) : Parcelable

    companion object {

        private const val ARG_SAVED_REPLIES_FRAGMENT = "ARG_SAVED_REPLIES_FRAGMENT"

        fun newInstance(
            mailboxId: IdLong<*>,
            conversationId: IdLong<*>,
            customerId: IdLong<*>,
            sourceType: TicketSourceType?
        ) =
            SavedRepliesDialogFragment().apply {
                // Attached before the fragment is shown, so args can find the extra later.
                arguments = bundleOf(
                    ARG_SAVED_REPLIES_FRAGMENT to SavedRepliesFragmentArgs(
                        mailboxId,
                        conversationId,
                        customerId,
                        sourceType
                    )
                )
            }

    }
}
