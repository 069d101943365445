package com.melvinia.beacon.internal.domain.model

/** A picked file that could not be read or uploaded. */
class AttachmentUploadException(cause: Throwable) : Exception(cause)
