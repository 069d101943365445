/*
 * Plain MelviNiaException with a default message and optional cause, carrying no HTTP code.
 */
package net.melvinia.android.api.exception

class FolderNotFoundCacheException constructor(
    message: String = "Folder not found",
    cause: Throwable? = null,
) : MelviNiaException(
    message,
    cause
)
