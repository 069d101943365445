/*
 * Fills fromSpinner with sender addresses, preselects one and reports both the initial choice and
 * later user picks through a callback. Forward mode lists the mailbox at position 0 and the user
 * at position 1, and reports a LegacyFromType. Alias mode appends the mailbox after the aliases
 * and reports the chosen address string.
 */
package net.melvinia.android.domain.conversations.compose.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.from_sender.view.*
import net.melvinia.android.R
import net.melvinia.android.domain.conversations.compose.model.LegacyFromType
import net.melvinia.android.domain.conversations.compose.model.LegacyFromType.FORWARD_MAILBOX
import net.melvinia.android.domain.conversations.compose.model.LegacyFromType.FORWARD_USER

class LegacyFromView : LinearLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    init {
        View.inflate(context, R.layout.from_sender, this)
    }

    /**
     * A negative position, such as indexOf returning -1 for an address not in the list, is
     * ignored, so the spinner keeps its current selection.
     */
    private fun setSpinnerSelectedPosition(position: Int) {
        if (position >= 0) {
            fromSpinner.setSelectedIndex(position)
        }
    }

    fun bindForward(
        mailboxEmail: String,
        userEmail: String,
        fromType: LegacyFromType,
        onForwardFromSelected: (fromType: LegacyFromType) -> Unit
    ) {
        // The listener below depends on this order: position 0 is the mailbox and position 1 is
        // the user.
        val emails = ArrayList<String>().apply {
            add(0, mailboxEmail)
            add(1, userEmail)
        }
        fromSpinner.setItems(emails)

        when (fromType) {
            FORWARD_MAILBOX -> setSpinnerSelectedPosition(0)
            FORWARD_USER -> setSpinnerSelectedPosition(1)
            else -> {
                // intentionally do nothing
            }
        }
        // The incoming type is reported right away, before the listener is attached, so the caller
        // learns the current value without user input.
        onForwardFromSelected(fromType)

        // Every position other than 0 maps to FORWARD_USER.
        fromSpinner.setOnItemSelectedListener { _, position, _, _ ->
            val type = if (position == 0) {
                FORWARD_MAILBOX
            } else {
                FORWARD_USER
            }
            onForwardFromSelected(type)
        }
    }

    fun bindAliases(
        aliases: List<String>,
        aliasUsed: String?,
        mailboxEmail: String,
        onFromSelected: (from: String) -> Unit
    ) {
        // For example, aliases [a, b] and mailbox m give [a, b, m]. If m also appears among the
        // aliases, indexOf finds the earlier copy.
        val allFroms = aliases.toMutableList().apply { add(mailboxEmail) }
        fromSpinner.setItems(allFroms)

        // Only a non-null alias is reported up front, even when it is missing from the list. For
        // example, "x" is reported but yields -1, so nothing is selected.
        val selectedFromPosition = if (aliasUsed != null) {
            onFromSelected(aliasUsed)
            allFroms.indexOf(aliasUsed)
        } else {
            allFroms.indexOf(mailboxEmail)
        }
        setSpinnerSelectedPosition(selectedFromPosition)

        // The cast holds because setItems above receives only strings.
        fromSpinner.setOnItemSelectedListener { _, _, _, item ->
            onFromSelected(item as String)
        }
    }

    companion object
}
