package com.melvinia.domain.usecase

import com.melvinia.domain.model.conversation.thread.ThreadAttachment
import com.melvinia.domain.model.id.IdLong

/**
 * Why a message was not published, handed back by PublishMessageUseCase as a successful result.
 * A published message reports CustomerNotFound; ServerError names the attachments the server
 * flagged as unsafe.
 */
sealed class ComposeValidationError {
    object SubjectRequired : ComposeValidationError()
    object CustomerRequired : ComposeValidationError()
    object RecipientRequired : ComposeValidationError()
    object MessageRequired : ComposeValidationError()
    object CustomerNotFound : ComposeValidationError()
    object CustomFieldsMissing : ComposeValidationError()
    object AssigneeNotSet : ComposeValidationError()
    object InvalidStatus : ComposeValidationError()
    data class ServerError(val errors: Set<IdLong<ThreadAttachment>>) : ComposeValidationError()
}
