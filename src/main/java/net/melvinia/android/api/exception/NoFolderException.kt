/*
 * Error for a folder that cannot be found, with a default message and an optional cause.
 */
package net.melvinia.android.api.exception

class NoFolderException(message: String = "Folder not found", cause: Throwable? = null) :
    MelviNiaException(
        message,
        cause
    )
