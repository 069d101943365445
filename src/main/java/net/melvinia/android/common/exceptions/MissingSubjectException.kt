/*
 * Raised when no subject is given; the default message says so.
 */
package net.melvinia.android.common.exceptions

import net.melvinia.android.api.exception.MelviNiaException

class MissingSubjectException(message: String = "Subject is required") : MelviNiaException(message, null)
