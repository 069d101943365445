/*
 * Shows a searchable list of users for picking an assignee, hands the picked user to an
 * activity-scoped UserProvider and then closes. newInstance stores the mailbox and current
 * assignee ids as arguments, and these are read lazily when the Koin-resolved presenter is first
 * built. The fragment renders each state the presenter produces, sends search text as QueryChanged
 * actions, and lets the presenter save and restore its state through the instance-state bundle.
 */
package com.melvinia.presentation.features.compose.assignee

import android.os.Bundle
import androidx.core.os.bundleOf
import event.MviEvent
import user.UserProvider
import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.common.SearchableListFragment
import com.melvinia.presentation.features.compose.assignee.view.AssigneeAdapter
import com.melvinia.presentation.model.UserUi
import mvi.viewmodel.MviView
import mvi.viewmodel.MviViewModel
import net.melvinia.android.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class AssigneeChooserFragment :
  SearchableListFragment(),
  MviView<AssigneeChooserState, MviEvent> {

  /**
   * Resolving the presenter reads both argument-backed ids, and they are passed by position,
   * mailbox first.
   */
  override val presenter: MviViewModel by viewModel(named("Assignee")) {
    parametersOf(mailboxId, assigneeId)
  }

  /**
   * Scoped to the hosting activity, so the selection survives this fragment's dismissal.
   */
  private val viewModel by activityViewModel<UserProvider>()

  private val adapter: AssigneeAdapter = AssigneeAdapter { ui -> selectAssignee(ui) }

  /**
   * The first read throws IllegalArgumentException if the argument is missing or not an IdLong,
   * and the key must equal the one written in newInstance.
   */
  private val assigneeId: IdLong<*> by lazy {
    val key = "ARG_CURRENT_ASSIGNEE_ID_FRAGMENT"
    val value = arguments?.let { args ->
      args.get(key) as? IdLong<*>
        ?: throw IllegalArgumentException("Required Bundle extra with key: \"$key\" is null!")
    }
    // Reached without a value only when the fragment has no arguments at all
    requireNotNull(value) {}
  }

  private val mailboxId: IdLong<*> by lazy {
    val key = "ARG_CURRENT_MAILBOX_ID_FRAGMENT"
    val value = arguments?.let { args ->
      args.get(key) as? IdLong<*>
        ?: throw IllegalArgumentException("Required Bundle extra with key: \"$key\" is null!")
    }
    // Reached without a value only when the fragment has no arguments at all
    requireNotNull(value) {}
  }

  override fun getScreenTitle(): String = getString(R.string.toolbar_assign)

  override fun createAdapter(): AssigneeAdapter = adapter

  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)
    // Only a recreated fragment has a bundle to restore, so a fresh one keeps the presenter's
    // initial state.
    savedInstanceState?.let(presenter::restoreState)
  }

  /**
   * Flags are checked in priority order, so if isLoading and isError are both true, only the
   * loading view shows.
   */
  override fun render(state: AssigneeChooserState) = with(state) {
    when {
      isLoading -> showLoading()
      else -> {
        hideLoading()

        when {
          isOffline -> super.showEmptyState()
          isError -> showSnackbar(message = errorMessage)
          else -> {
            adapter.submitList(filteredItems)
            // Pushing the query back to the search field keeps the text in line with the filtered
            // results after a restore.
            setSearchQuery(query)
            showResults()
          }
        }
      }
    }
  }

  /**
   * Events from the presenter are ignored.
   */
  override fun handleEvent(event: MviEvent) = Unit

  override fun onQueryChanged(query: String) {
    presenter.dispatch(AssigneeChooserAction.QueryChanged(query))
  }

  private fun selectAssignee(item: UserUi) {
    viewModel.select(item)
    dismiss()
  }

  companion object Factory {

    fun newInstance(
      mailboxId: IdLong<*> = IdLong<Any>(),
      currentAssigneeId: IdLong<*> = IdLong<Any>()
    ): AssigneeChooserFragment {

      val extras = bundleOf(
        "ARG_CURRENT_MAILBOX_ID_FRAGMENT" to mailboxId,
        "ARG_CURRENT_ASSIGNEE_ID_FRAGMENT" to currentAssigneeId
      )

      return AssigneeChooserFragment().apply { arguments = extras }
    }
  }

  // ======================================================================================
  // MVI View
  // ======================================================================================

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    bindLifecycle(this)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // The presenter writes into the same bundle that onViewStateRestored later passes to
    // restoreState.
    presenter.saveState(outState)
    super.onSaveInstanceState(outState)
  }
}
