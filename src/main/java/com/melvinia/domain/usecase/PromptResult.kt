/*
 * Two-state answer of shouldShowNotificationPrompt: the prompt is Hidden or Shown.
 */
package com.melvinia.domain.usecase

sealed class PromptResult {
    object Hidden : PromptResult()
    object Shown : PromptResult()
}
