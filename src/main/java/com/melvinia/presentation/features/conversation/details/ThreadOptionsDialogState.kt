/*
 * Holds a thread options dialog's target thread, message and confirm-button string resources, and
 * delete option, defaulting to DELETE_DRAFT.
 */
package com.melvinia.presentation.features.conversation.details

import androidx.annotation.StringRes
import com.melvinia.domain.model.id.IdLong

data class ThreadOptionsDialogState(
  val threadId: IdLong<*> = IdLong<Any>(),
  @StringRes val messageRes: Int = 0,
  @StringRes val confirmationButtonRes: Int = 0,
  val type: ConversationDeleteOption = ConversationDeleteOption.DELETE_DRAFT
)
