/*
 * Updates a conversation's custom fields and reports progress as a flow of FetchResult. It refuses
 * the update when any field is marked missing. CustomFieldsUpdateState tells the caller which kind
 * of success it received.
 */
package com.melvinia.domain.usecase

import com.melvinia.common.extensions.catchError
import com.melvinia.domain.model.conversation.CustomFieldDetail
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.result2.toErrorState
import app.keys.ConversationsRepository
import app.conversation.status.FetchResult

class UpdateCustomFieldsUseCase(
    private val conversationsRepository: ConversationsRepository
) {

    sealed class CustomFieldsUpdateState {
        object MissingFieldsState : CustomFieldsUpdateState()
        object UpdatedState : CustomFieldsUpdateState()
    }

    suspend fun updateCustomFields(id: IdLong<Conversation>, fields: List<CustomFieldDetail>): Flow<FetchResult> {
        // Errors raised inside this flow go to catchError, whose handler emits them mapped through
        // toErrorState.
        return flow {
            // A missing field stops the flow before Loading, so the collector sees only
            // Success(MissingFieldsState) and the repository is not called. An empty list passes
            // this check.
            if (fields.any { it.isMissing }) {
                emit(FetchResult.Success(CustomFieldsUpdateState.MissingFieldsState))
                return@flow
            }

            // Loading is emitted only after validation passes. UpdatedState follows once the
            // repository call returns without throwing.
            emit(FetchResult.Loading)
            conversationsRepository.updateCustomFields(id, fields)
            emit(FetchResult.Success(CustomFieldsUpdateState.UpdatedState))
        }.catchError { emit(it.toErrorState()) }
    }
}
