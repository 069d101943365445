/*
 * Root exception whose message is never null. A missing or blank message is replaced by
 * getDefaultMessage, which subclasses override with their own text.
 */
package net.melvinia.android.api.exception

open class MelviNiaException constructor(
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause) {

    override val message: String
        get() =
            if (!super.message.isNullOrBlank()) {
                super.message ?: ""
            } else {
                getDefaultMessage()
            }

    open fun getDefaultMessage(): String =
        "Sorry, an unexpected error has occurred. Please try again later"

}
