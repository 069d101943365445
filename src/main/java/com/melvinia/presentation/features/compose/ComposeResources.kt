/*
 * Picks the string, color and drawable resources the compose screen shows for its mode.
 * resourcesFor first checks for a send-later time. If one is set, it builds schedule resources
 * whose exit prompt and published text come from per-mode helpers. Otherwise buildDefaultResources
 * chooses per mode, overriding only the fields that differ from the constructor defaults. The
 * class is Parcelable, so instances can be written to a Parcel.
 */
package com.melvinia.presentation.features.compose

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.presentation.features.compose.model.ComposeMode
import kotlinx.parcelize.Parcelize
import net.melvinia.android.R

/**
 * exitDialogPromptText, messagePublishedText and toolbarResources have no defaults, so every
 * construction names them. sendButtonIcon stays null unless a mode sets it.
 */
@Parcelize
data class ComposeResources(
  @StringRes val sendButtonText: Int = R.string.compose_send,
  @ColorRes val sendButtonColor: Int = R.color.button_bg_default,
  @DrawableRes val sendButtonIcon: Int? = null,
  @StringRes val bodyHint: Int = R.string.compose_hint_default,
  @StringRes val exitDialogPromptText: Int,
  @StringRes val messageSavedText: Int = R.string.compose_result_draft_saved,
  @StringRes val messageDiscardedText: Int = R.string.compose_result_draft_message_discarded,
  @StringRes val messagePublishedText: Int,
  val toolbarResources: ComposeToolbarResources
) : Parcelable {

  companion object {
    /**
     * A non-null obmedexUntil selects scheduled resources for every mode. For example, a Forward
     * draft with it set gets compose_schedule and button_bg_schedule instead of forward and
     * button_bg_forward, and compose_result_forward_scheduled as its published text.
     */
    fun resourcesFor(composeState: ComposeState): ComposeResources {
      // A scheduled send overrides the mode's default resources
      if (composeState.sendLaterFieldState.obmedexUntil != null) {
        // The scheduled branch keeps the default body hint and no icon, so the Note and Reply
        // hints and the Social logos are not applied while a send time is set.
        return ComposeResources(
          sendButtonText = R.string.compose_schedule,
          sendButtonColor = R.color.button_bg_schedule,
          exitDialogPromptText = exitPromptFor(composeState.composeMode),
          messagePublishedText = scheduledResultFor(composeState.composeMode),
          toolbarResources = ComposeToolbarResources.forMode(composeState.composeMode)
        )
      }
      return buildDefaultResources(composeState.composeMode)
    }

    private fun buildDefaultResources(composeMode: ComposeMode): ComposeResources {
      // The when has no else and is used as a value, so it must cover every ComposeMode.
      // Reply.Email and Reply.Social together cover Reply.
      return when (composeMode) {
        is ComposeMode.Conversation -> {
          // Conversation uses every constructor default apart from the required texts and toolbar.
          ComposeResources(
            exitDialogPromptText = R.string.compose_new_convo_exit_prompt,
            messagePublishedText = R.string.compose_result_new_convo_published,
            toolbarResources = ComposeToolbarResources.forMode(composeMode)
          )
        }

        is ComposeMode.Forward -> {
          ComposeResources(
            sendButtonText = R.string.forward,
            sendButtonColor = R.color.button_bg_forward,
            exitDialogPromptText = R.string.compose_forward_exit_prompt,
            messagePublishedText = R.string.compose_result_forward_published,
            toolbarResources = ComposeToolbarResources.forMode(composeMode)
          )
        }

        is ComposeMode.Note -> {
          ComposeResources(
            sendButtonText = R.string.compose_add_note,
            sendButtonColor = R.color.button_bg_note,
            bodyHint = R.string.compose_hint_note,
            exitDialogPromptText = R.string.compose_note_exit_prompt,
            messagePublishedText = R.string.compose_result_note_published,
            toolbarResources = ComposeToolbarResources.forMode(composeMode)
          )
        }

        is ComposeMode.Reply.Email -> {
          ComposeResources(
            bodyHint = R.string.compose_hint_reply,
            exitDialogPromptText = R.string.compose_reply_exit_prompt,
            messagePublishedText = R.string.compose_result_reply_published,
            toolbarResources = ComposeToolbarResources.forMode(composeMode)
          )
        }

        is ComposeMode.Reply.Social -> {
          // Only Messenger and Instagram sources get a logo; any other source type leaves
          // sendButtonIcon null.
          val sendButtonIcon = when (composeMode.sourceType) {
            TicketSourceType.CHANNELS_MESSENGER -> R.drawable.ic_logo_messenger
            TicketSourceType.CHANNELS_INSTAGRAM -> R.drawable.ic_logo_instagram
            else -> null
          }
          ComposeResources(
            sendButtonIcon = sendButtonIcon,
            bodyHint = R.string.compose_hint_reply,
            exitDialogPromptText = R.string.compose_reply_exit_prompt,
            messagePublishedText = R.string.compose_result_reply_published,
            toolbarResources = ComposeToolbarResources.forMode(composeMode)
          )
        }
      }
    }

    /**
     * Gives the same exit prompts as buildDefaultResources, but matches Reply as a whole, so Email
     * and Social share one prompt.
     */
    private fun exitPromptFor(composeMode: ComposeMode): Int {
      return when (composeMode) {
        is ComposeMode.Conversation -> R.string.compose_new_convo_exit_prompt
        is ComposeMode.Forward -> R.string.compose_forward_exit_prompt
        is ComposeMode.Reply -> R.string.compose_reply_exit_prompt
        is ComposeMode.Note -> R.string.compose_note_exit_prompt
      }
    }

    /**
     * Note has no scheduled string and keeps its normal published text.
     */
    private fun scheduledResultFor(composeMode: ComposeMode): Int {
      return when (composeMode) {
        is ComposeMode.Conversation -> R.string.compose_result_conversation_scheduled
        is ComposeMode.Forward -> R.string.compose_result_forward_scheduled
        is ComposeMode.Reply -> R.string.compose_result_reply_scheduled
        is ComposeMode.Note -> R.string.compose_result_note_published
      }
    }
  }
}
