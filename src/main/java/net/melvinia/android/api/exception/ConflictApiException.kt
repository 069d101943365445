/*
 * Wraps a server ErrorBody for a conflict. isConflict compares a status code against the stored
 * 409.
 */
package net.melvinia.android.api.exception

import net.melvinia.android.api.model.errors.ErrorBody

open class ConflictApiException(
    errorBody: ErrorBody
) : MelviNiaApiException(
    errorBody
) {

    /**
     * Reached only when the ErrorBody message is null or blank, through MelviNiaException.message.
     */
    override fun getDefaultMessage(): String =
        errorMessage

    companion object {
        private val conflictCode = 409
        fun getConflictCode() = conflictCode
        fun isConflict(code: Int) = getConflictCode() == code
    }

    private val errorMessage = "Data conflict. Please reload and try again later"

}
