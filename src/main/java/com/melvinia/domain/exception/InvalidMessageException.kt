/*
 * Closed set of message validation failures, each one a shared singleton with no message text of
 * its own.
 */
package com.melvinia.domain.exception

/**
 * No message is passed, so every subtype reports the generic fallback text, and callers can only
 * tell the cases apart by type, for example with a when over these subtypes.
 */
sealed class InvalidMessageException : MelviNiaException() {
    object CustomerNotSetException : InvalidMessageException()
    object BodyNotSetException : InvalidMessageException()
    object AssigneeNotSetException : InvalidMessageException()
    object SubjectNotSetException : InvalidMessageException()
    object InvalidStatusException : InvalidMessageException()
    object ForwardRecipientsNotSetException : InvalidMessageException()
    object CustomFieldsNotSetException : InvalidMessageException()
}
