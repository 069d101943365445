/*
 * Thrown when an attachment download is requested with a null or empty filename.
 */
package net.melvinia.android.domain.conversations.details.attachments

import net.melvinia.android.api.exception.MelviNiaException

class InvalidAttachmentFilenameException : MelviNiaException()
