/*
 * Wraps a 404 ErrorBody and falls back to a "cannot find" text when the body's message is blank.
 * isNotFound tests a status code for 404.
 */
package net.melvinia.android.api.exception

import net.melvinia.android.api.model.errors.ErrorBody

open class NotFoundApiException(
    errorBody: ErrorBody
) : MelviNiaApiException(
    errorBody
) {

    override fun getDefaultMessage(): String =
        errorMessage

    companion object {
        fun isNotFound(code: Int) =
            404 == code
    }

    private val errorMessage = "Cannot find the item requested. It may have been deleted or moved"

}
