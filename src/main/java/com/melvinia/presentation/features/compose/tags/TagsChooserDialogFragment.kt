/*
 * Shows a full-screen dialog for choosing tags for one or more conversations. Taps, removals,
 * filter text, new-tag creation and the save menu item are each sent as a TagsChooserAction to a
 * Koin-provided presenter, which is built from the conversation ids and initial tags in the
 * arguments. The presenter pushes state back through render and one-off signals through
 * handleEvent. Saved tags leave the dialog through the activity-scoped TagsChooserViewModel.
 * Presenter state is written to and read back from the instance-state bundle.
 */
package com.melvinia.presentation.features.compose.tags

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import base.BaseDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.melvinia.common.extensions.hideSoftKeyboard
import com.melvinia.common.extensions.viewBinding
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.features.compose.tags.view.TagAdapter
import com.melvinia.presentation.model.TagUi
import mvi.viewmodel.MviView
import mvi.viewmodel.MviViewModel
import net.melvinia.android.R
import app.ui.binding.TagsBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class TagsChooserDialogFragment :
    BaseDialogFragment(R.layout.dialog_fragment_tags_chooser),
    MviView<TagsChooserState, TagsChooserEvent> {

    override val presenter: MviViewModel by viewModel(named("Tags")) {
        // Each id string is parsed with toLong, so "42" becomes IdLong(42), and a non-numeric id
        // throws NumberFormatException when the presenter is first created.
        parametersOf(conversationIds.map { IdLong<Conversation>(it.toLong()) }, selectedTags)
    }

    /**
     * This view model is scoped to the activity rather than the dialog, so tags saved here outlive
     * the dismissal and can be read by other screens of that activity.
     */
    private val viewModel: TagsChooserViewModel by activityViewModel()

    private val binding by viewBinding(TagsBinding::bind)

    // Without arguments the lookup fails with the message "kotlin.Unit"
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    private val conversationIds: List<String> by lazy {
        // When arguments exist but the key is missing or its value is not a List, this throws
        // IllegalArgumentException naming the key.
        val extra = arguments?.let { args ->
            requireNotNull(args.get(ARG_CONVERSATION_IDS) as? List<*>) {
                "Required Bundle extra with key: \"$ARG_CONVERSATION_IDS\" is null!"
            }
        }
        // The cast does not check element types, so a list of another type fails only where its
        // elements are used.
        requireNotNull(extra) { Unit } as List<String>
    }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    private val selectedTags: List<TagUi> by lazy {
        val extra = arguments?.let { args ->
            requireNotNull(args.get(ARG_SELECTED_TAGS) as? List<*>) {
                "Required Bundle extra with key: \"$ARG_SELECTED_TAGS\" is null!"
            }
        }
        requireNotNull(extra) { Unit } as List<TagUi>
    }

    /**
     * The adapter is built with the fragment, but its callback touches binding only on a tap,
     * after the view exists. Clearing the query resets the filter after each pick.
     */
    private val tagsAdapter = TagAdapter(
        onTagTapped = {
            presenter.dispatch(TagsChooserAction.TagAdded(it))
            binding.tagInput.clearQuery()
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so that it applies to the dialog created
        // afterwards.
        setStyle(STYLE_NORMAL, R.style.Theme_App_Secondary)
        super.onCreate(savedInstanceState)
        bindLifecycle(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        presenter.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            toolbar.run {
                inflateMenu(R.menu.save)
                setNavigationOnClickListener { hideKeyboardAndDismiss() }
                // Only the save item is consumed. Other items return false and stay unhandled.
                setOnMenuItemClickListener { menuItem ->
                    if (menuItem.itemId == R.id.menu_save) {
                        presenter.dispatch(TagsChooserAction.ApplyChanges)
                        true
                    } else false
                }
            }
            tagsRecycler.adapter = tagsAdapter
            tagInput.setListeners(
                onQueryChanged = {
                    presenter.dispatch(TagsChooserAction.FilterChanged(it))
                },
                onTagRemoved = {
                    presenter.dispatch(TagsChooserAction.TagRemoved(it))
                },
            )
            addNewTag.setOnClickListener {
                // The current query is sent as typed. Checking for empty or duplicate names is
                // left to the presenter.
                presenter.dispatch(TagsChooserAction.NewTagCreated(tagInput.query))
                tagInput.clearQuery()
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let { presenter.restoreState(it) }
    }

    private fun hideKeyboardAndDismiss() {
        binding.root.apply {
            hideSoftKeyboard()
            dismiss()
        }
    }

    override fun handleEvent(event: TagsChooserEvent) {
        // TagsUpdated only stores the tags and does not close the dialog. Closing needs a separate
        // DismissEvent.
        when (event) {
            is TagsChooserEvent.TagsUpdated -> viewModel.saveTags(event.tags)
            is TagsChooserEvent.EmptyTagsEvent -> {
                val root = binding.root
                Snackbar.make(root, root.resources.getString(R.string.empty_tags), Snackbar.LENGTH_LONG)
                    .setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE)
                    .show()
            }
            is TagsChooserEvent.DismissEvent -> hideKeyboardAndDismiss()
        }
    }

    override fun render(state: TagsChooserState) {
        with(binding) {
            // While loading, only the loader is updated, so the list, input and button keep
            // whatever they last showed.
            if (state.isLoading) {
                loaderView.setLoading(true)
            } else {
                if (state.isError) {
                    // The snackbar appears on every render while isError stays true, and the rest
                    // of the state is still drawn below it.
                    Snackbar.make(root, state.errorMessage, Snackbar.LENGTH_LONG)
                        .setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE)
                        .show()
                }
                tagsAdapter.submitList(state.filteredTags)
                loaderView.isVisible = false
                tagsPageContainer.isVisible = true
                // The create button is visible only when the filter matches no existing tag.
                addNewTag.isVisible = state.hasNoMatches
                addNewTag.text = state.addNewTagText
                tagInput.setTags(state.selectedTags, state.filterText)
            }
        }
    }

    companion object {
        const val ARG_CONVERSATION_IDS = "ARG_CONVERSATION_IDS"
        private const val ARG_SELECTED_TAGS = "ARG_SELECTED_TAGS"

        fun newInstance(
            conversationIds: List<String>,
            selectedTags: List<TagUi> = emptyList(),
        ) = TagsChooserDialogFragment().apply {
            arguments = bundleOf(
                ARG_CONVERSATION_IDS to conversationIds,
                ARG_SELECTED_TAGS to selectedTags,
            )
        }
    }
}
