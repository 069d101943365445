/*
 * Pairs an error message string resource with a retry flag, which defaults to retryable.
 */
package com.melvinia.presentation.features.conversation.details.model

import androidx.annotation.StringRes

data class ConversationDetailsErrorScreenState(
    @StringRes
    val errorMsgRes: Int,
    val isRetryable: Boolean = true,
)
