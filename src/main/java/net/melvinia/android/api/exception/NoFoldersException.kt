/*
 * Plain MelviNiaException with a default "Folders not found" message and optional cause.
 */
package net.melvinia.android.api.exception

class NoFoldersException constructor(
    message: String = "Folders not found",
    cause: Throwable? = null,
) : MelviNiaException(
    message,
    cause
)
