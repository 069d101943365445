/*
 * Wraps any failure to open a downloaded attachment, keeping its cause.
 */
package net.melvinia.android.domain.conversations.details.attachments

import net.melvinia.android.api.exception.MelviNiaException

class AttachmentFormatNotSupportedException(cause: Throwable) : MelviNiaException(cause = cause)
