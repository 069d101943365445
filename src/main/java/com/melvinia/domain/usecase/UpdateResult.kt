/*
 * Outcome kinds carried inside the Success results of ConversationUpdateUseCase.
 */
package com.melvinia.domain.usecase

sealed class UpdateResult {
    object InvalidUpdate : UpdateResult()
    object IgnoredUpdate: UpdateResult()
    object ValidUpdate : UpdateResult()
}
