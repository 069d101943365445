/*
 * A plain class rather than a data object, so each throw creates a separate instance with the same
 * fixed message.
 */
package com.melvinia.domain.exception

class MailboxNotConfirmedException : MelviNiaException("Current mailbox not confirmed")
