/*
 * Raised when no message body is given; the default message says so.
 */
package net.melvinia.android.common.exceptions

import net.melvinia.android.api.exception.MelviNiaException

class MissingMessageException(message: String = "Message is required") : MelviNiaException(message, null)
