/*
 * Renders a list row where the user adds a piece of contact info, showing either a tappable value
 * text or an editable input field, plus an action button or a loading indicator. bind stores the
 * item and listener, then bindViews sets text, cursor and click handlers, and bindState derives
 * visibility, icon, error and focus from the item's input state. The text watcher and Done-key
 * handler are installed once in init and read the stored item, so they always act on the item
 * bound last. Each edit sends a copy of that item with the new text and cursor back through
 * listAdapter. Focus and keyboard changes are posted to the view's queue rather than applied at
 * once.
 */
package app.profile.viewholder

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import binding.ItemBinder
import recycler.BaseViewHolder
import app.ui.binding.AddContactInfoBinding
import app.ui.util.TouchTargetHelper
import com.google.android.material.textfield.TextInputEditText
import com.melvinia.common.extensions.getString
import com.melvinia.common.extensions.hideSoftKeyboard
import com.melvinia.common.extensions.showSoftKeyboard
import com.melvinia.presentation.features.profile.customer.adapter.CustomerItemBinder
import com.melvinia.presentation.features.profile.customer.adapter.CustomerProfileListItem.AddContactInfoItem
import com.melvinia.presentation.features.profile.customer.adapter.CustomerProfileListItem.CustomerProfileViewType
import com.melvinia.presentation.features.profile.customer.adapter.state.AddContactInfoItemState
import net.melvinia.android.R

class AddContactInfoViewHolder(
    private val binding: AddContactInfoBinding,
) : BaseViewHolder(binding.root) {
    /**
     * Set by bind; stays null until the first bind, and while null the watcher and Done handler do
     * nothing.
     */
    private var addContactItem: AddContactInfoItem? = null
    /**
     * Null when the bound listener is not a CustomerItemBinder, which turns off the text and Done
     * callbacks below.
     */
    private var listAdapter: CustomerItemBinder? = null

    init {
        with(binding) {
            inputEditText.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                    }

                    // Because addContactItem is already set by bind, the setText in bindViews also
                    // fires this watcher and reports the bound text back through listAdapter.
                    override fun afterTextChanged(s: Editable?) {
                        addContactItem?.let { addContactItem ->
                            listAdapter?.bind(
                                addContactItem.copy(
                                    input = s.toString(),
                                    cursorPosition = inputEditText.selectionStart,
                                ),
                            )
                        }
                    }
                },
            )

            // Done is consumed (true) even when no item is bound; any other action returns false
            // so default handling still runs.
            inputEditText.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    addContactItem?.also {
                        clearInputFocus()
                        listAdapter?.onItemClick(it)
                    }
                    true
                } else {
                    false
                }
            }
        }
    }

    private fun bindViews(
        customerProfileItem: AddContactInfoItem,
        itemListener: ItemBinder?,
    ) {
        with(binding) {
            // The value view shows the hint resource, not the entered input.
            value.setText(customerProfileItem.hintRes)

            btnAction.setOnClickListener {
                onActionClick(customerProfileItem, itemListener, it)
            }
            TouchTargetHelper.applyTouchTarget(btnAction, R.dimen.material_spacing_big)

            inputEditText.apply {
                setText(customerProfileItem.input)
                inputType = customerProfileItem.inputType
                setHint(customerProfileItem.hintRes)
                // Inside this apply, length is the input string's length; a null input skips
                // cursor placement entirely.
                customerProfileItem.input?.apply {
                    customerProfileItem.cursorPosition?.let {
                        // A stored cursor past the text end is clamped, e.g. cursor 10 with input
                        // "abc" gives selection 3; a null cursor puts it at the end.
                        setSelection(it.coerceAtMost(length))
                    } ?: setSelection(length)
                }
            }

            // Only AwaitingInput makes the value tappable; other states clear the listener so a
            // reused row keeps no click handler from an earlier item.
            when (customerProfileItem.inputState) {
                AddContactInfoItemState.AwaitingInput -> {
                    value.setOnClickListener { onValueClick(customerProfileItem, itemListener, it) }
                }
                else -> {
                    value.setOnClickListener(null)
                }
            }
        }
    }

    private fun onActionClick(
        customerProfileItem: AddContactInfoItem,
        itemListener: ItemBinder?,
        v: View,
    ) {
        // Focus is cleared for every state except AwaitingInput, and the listener is notified in
        // all cases after that.
        when (customerProfileItem.inputState) {
            is AddContactInfoItemState.EmptyInput -> {
                clearInputFocus()
            }
            is AddContactInfoItemState.AwaitingInput -> {
                // Input focus is left unchanged while awaiting input
            }
            else -> {
                clearInputFocus()
            }
        }
        itemListener?.onItemClick(customerProfileItem)
    }

    private fun onValueClick(
        customerProfileItem: AddContactInfoItem,
        itemListener: ItemBinder?,
        v: View,
    ) {
        requestInputFocus()

        itemListener?.onItemClick(customerProfileItem)
    }

    private fun clearInputFocus(): TextInputEditText =
        binding.inputEditText.apply {
            clearFocus()

            // Hiding the keyboard is posted so it runs after the focus change has been handled.
            post {
                hideSoftKeyboard()
            }
        }

    private fun requestInputFocus(): TextInputEditText =
        binding.inputEditText.apply {
            // The focus request is deferred until the posted runnable runs, after the current bind
            // has finished.
            post {
                focusAndShowKeyboard(this)
            }
        }

    private fun focusAndShowKeyboard(inputEditText: TextInputEditText) {
        with(inputEditText) {
            requestFocus()
            showSoftKeyboard()
        }
    }

    private fun bindState(
        state: AddContactInfoItemState,
        viewType: CustomerProfileViewType,
    ) {
        with(binding) {
            // Loading keeps the field visible but disabled; e.g. Loading gives input visible and
            // disabled, value gone, indicator visible, button gone.
            val isInputVisible = state.isInputEnabled || state is AddContactInfoItemState.Loading
            input.visibility = if (isInputVisible) View.VISIBLE else View.GONE
            input.isEnabled = state != AddContactInfoItemState.Loading

            // The value view and the input are always shown one at a time, decided by the input
            // visibility just set.
            value.visibility =
                if (input.visibility == View.VISIBLE) View.GONE else View.VISIBLE

            loadingIndicator.visibility =
                if (state is AddContactInfoItemState.Loading) View.VISIBLE else View.GONE
            btnAction.visibility =
                if (loadingIndicator.visibility == View.VISIBLE) View.GONE else View.VISIBLE

            // The indicator always uses the Loading description for this view type, whatever the
            // current state; it becomes null when that resource is null.
            loadingIndicator.contentDescription =
                AddContactInfoItemState.Loading.getContentDescriptionRes(viewType)?.let { getString(it) }
            // A null resource leaves the button's previous description in place.
            state.getContentDescriptionRes(viewType)?.let {
                btnAction.contentDescription = btnAction.getString(it)
            }

            // During Loading the icon and tint keep their last values, since the button is hidden
            // then.
            if (state != AddContactInfoItemState.Loading) {
                state.iconRes?.let { btnAction.setImageResource(it) }
                state.iconTintRes?.let {
                    btnAction.imageTintList = ContextCompat.getColorStateList(btnAction.context, it)
                }
            }

            val isInputInvalid = state is AddContactInfoItemState.InvalidInput
            // Invalid and non-empty input both pull focus to the field, posted through
            // requestInputFocus.
            if (isInputInvalid || state is AddContactInfoItemState.NonEmptyInput) {
                requestInputFocus()
            }

            TextViewCompat.setTextAppearance(
                inputEditText,
                state.textColorStyle,
            )

            // The error text comes from the InvalidInput state's message resource; any other state
            // clears the error and turns error display off.
            if (isInputInvalid) {
                input.isErrorEnabled = true
                input.error = input.getString((state as AddContactInfoItemState.InvalidInput).errorMessageRes)
            } else {
                input.isErrorEnabled = false
                input.error = null
            }
        }
    }

    override fun bind(
        item: Any,
        itemListener: ItemBinder?,
    ) {
        // A non-AddContactInfoItem item throws ClassCastException here.
        val data = item as AddContactInfoItem
        addContactItem = data
        listAdapter = itemListener as? CustomerItemBinder
        bindViews(data, itemListener)
        // Views are bound before state, so bindState's visibility and focus changes come after the
        // text and listeners are set.
        bindState(data.inputState, data.viewType)
    }

    /**
     * Requests focus on the row's root view; the outcome depends on whether the root is focusable.
     */
    fun requestRootFocus() {
        binding.root.requestFocus()
    }
}
