/*
 * A full-screen dialog that edits one conversation's custom fields through an MVI presenter built
 * for that conversation's id. Field edits from the adapter and taps on the save menu item become
 * actions dispatched to the presenter. The presenter renders state back into the loader and the
 * adapter. Its events either close the dialog or push the fields into the activity-scoped view
 * model, where other screens of the activity can read them. Presenter state is written to and read
 * from the instance bundle, so it survives recreation.
 */
package com.melvinia.presentation.features.compose.customfields

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.melvinia.common.extensions.hideSoftKeyboard
import com.melvinia.common.extensions.viewBinding
import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.features.compose.model.CustomFieldUi
import app.customfield.CustomFieldAdapter
import mvi.viewmodel.MviView
import mvi.viewmodel.MviViewModel
import net.melvinia.android.R
import app.ui.binding.CustomFieldsBinding
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import base.BaseDialogFragment

class CustomFieldsDialogFragment :
  BaseDialogFragment(R.layout.dialog_fragment_custom_fields),
  MviView<ConversationCustomFieldsState, ConversationCustomFieldsEvent> {
  private val binding by viewBinding(CustomFieldsBinding::bind)

  /**
   * Scoped to the activity, so the submitted result outlives this dialog's dismissal.
   */
  private val viewModel by activityViewModel<ConversationCustomFieldsViewModel>()

  private val recyclerView by lazy { binding.recycler }

  /**
   * Edits go only to the presenter, and the adapter's list changes only through render; get()
   * resolves the date-time mapper from Koin.
   */
  private val adapter =
    CustomFieldAdapter(
      dateTimeMapper = get(),
      onFieldUpdated = { customField -> onCustomFieldSelected(customField) }
    )

  private fun onCustomFieldSelected(customField: CustomFieldUi) {
    presenter.dispatch(ConversationCustomFieldsAction.CustomFieldUpdated(customField))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The style is set before super.onCreate, so the dialog built later uses it.
    setStyle(STYLE_NORMAL, R.style.Theme_App_Secondary)
    super.onCreate(savedInstanceState)
    bindLifecycle(this)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // Presenter state is written before the base class saves its own.
    presenter.saveState(outState)
    super.onSaveInstanceState(outState)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    with(binding.toolbar) {
      inflateMenu(R.menu.save)
      setNavigationOnClickListener { onNavigationClick(it) }
      setOnMenuItemClickListener { onMenuItemClick(it) }
    }
    binding.recycler.adapter = adapter
  }

  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)
    // Restore the presenter from a saved state
    savedInstanceState?.let {
      presenter.restoreState(it)
    }
  }

  private fun onNavigationClick(view: View) {
    dismiss()
  }

  private fun onMenuItemClick(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.menu_save -> {
        presenter.dispatch(ConversationCustomFieldsAction.SaveRequested)
        true
      }
      else -> false
    }
  }

  /**
   * Resolved lazily by the named qualifier, with the conversation id from arguments as its
   * parameter; first access throws if that argument is missing.
   */
  override val presenter: MviViewModel by viewModel(
    qualifier = named("ConversationCustomFields")
  ) { parametersOf(conversationIdArgument) }

  override fun handleEvent(event: ConversationCustomFieldsEvent) {
    return when (event) {
      is ConversationCustomFieldsEvent.Closed -> {
        // The keyboard is hidden first, because a field being edited may still hold focus when the
        // dialog goes.
        binding.root.hideSoftKeyboard()
        dismiss()
      }
      is ConversationCustomFieldsEvent.PropagateResult -> {
        viewModel.submitCustomFields(event.customFields)
      }
    }
  }

  override fun render(state: ConversationCustomFieldsState) {
    binding.loader.setLoading(state.isLoading)
    // While loading, the list and any error are left as they were.
    if (state.isLoading) return
    if (state.hasErrorMessage()) {
      Snackbar.make(recyclerView, state.errorMessage, Snackbar.LENGTH_LONG).let { snackbar ->
        snackbar.animationMode = Snackbar.ANIMATION_MODE_SLIDE
        snackbar.show()
      }
    }
    // The list is still submitted when an error is shown, so the fields stay visible under the
    // snackbar.
    adapter.submitList(state.customFields)
  }

  companion object Factory {
    private const val ARG_CONVERSATION_ID = "ARG_CONVERSATION_ID"

    fun newInstance(conversationId: IdLong<*>) =
      CustomFieldsDialogFragment().apply {
        arguments =
          bundleOf(ARG_CONVERSATION_ID to conversationId)
      }

    /**
     * A bundle whose value under the key is missing or not an IdLong throws
     * IllegalArgumentException; with no bundle at all, requireNotNull throws.
     */
    private val Fragment.conversationIdArgument: IdLong<*>
      get() {
        val conversationId = arguments?.let {
          it.get(ARG_CONVERSATION_ID) as? IdLong<*>
            ?: throw IllegalArgumentException("Required Bundle extra with key: \"$ARG_CONVERSATION_ID\" is null!")
        }
        // Without arguments the thrown message is the empty lambda's result
        return requireNotNull(conversationId) {}
      }
  }
}
