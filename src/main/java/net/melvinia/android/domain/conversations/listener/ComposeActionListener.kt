package net.melvinia.android.domain.conversations.listener

import net.melvinia.android.domain.conversations.compose.model.LegacyFormattingOption

/**
 * What the older compose screen's action bar and composer report: their click listeners and the
 * composer's text and selection callbacks.
 */
interface ComposeActionListener {

    fun onSendClick()

    fun onAttachmentsClick()

    fun onSavedRepliesClick()

    fun onTagsClick()

    fun onFormattingOptionClick(option: LegacyFormattingOption)

    fun onBodyChanged(message: String)

    fun setActionsSelected(selected: Boolean)
}
