package net.melvinia.android.domain.conversations

import net.melvinia.android.api.exception.MelviNiaException

/**
 * An exception type that hands its optional cause to MelviNiaException as the named cause
 * argument.
 */
class AttachmentFormatNotSupportedException(cause: Throwable?) : MelviNiaException(cause = cause)
