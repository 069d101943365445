/*
 * API exception with a fixed message. Through the message-only constructor, it gets httpCode -1
 * and no cause.
 */
package net.melvinia.android.api.exception

class AttachmentNotFoundApiException :
    MelviNiaApiException(
        message = "Attachment not found"
    )
