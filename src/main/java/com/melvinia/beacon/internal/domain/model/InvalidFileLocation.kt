/*
 * An AttachmentUploadException subtype built from a message and a DocumentFileCompat.
 */
package com.melvinia.beacon.internal.domain.model

import app.documentfile.DocumentFileCompat

class InvalidFileLocation(
    message: String,
    documentFileCompat: DocumentFileCompat
) : AttachmentUploadException(message, documentFileCompat)
