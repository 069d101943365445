/*
 * A not-found API exception for folders.
 */
package net.melvinia.android.api.exception

import net.melvinia.android.api.model.errors.ErrorBody

import java.util.Locale

class FolderNotFoundApiException(
    errorBody: ErrorBody
) : NotFoundApiException(errorBody) {
    companion object {
        /**
         * Requires code 404 and a case-insensitive "unknown inbox folder" in the message. For
         * example, (404, "Unknown Inbox Folder 7") is true, while (403, same) or (404, null) is
         * false.
         */
        fun isFolderNotFound(code: Int, message: String?): Boolean {
            val errorMessage = message?.lowercase(Locale.ROOT) ?: return false

            return 404 == code && errorMessage.contains("unknown inbox folder")
        }
    }
}
