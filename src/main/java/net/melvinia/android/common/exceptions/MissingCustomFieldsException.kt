/*
 * Raised when required custom fields are left empty; the default message says so.
 */
package net.melvinia.android.common.exceptions

import net.melvinia.android.api.exception.MelviNiaException

class MissingCustomFieldsException(message: String = "All required fields must be filled out") : MelviNiaException(message, null)
