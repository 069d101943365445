/*
 * Carries a download request: the attachment id, its conversation and the file name. get() writes
 * these under three extra keys, and from(Intent) reads the same keys back. So an intent whose
 * extras came from get() rebuilds an equal object, provided the IdLong values survive in the
 * Bundle.
 */
package com.melvinia.datasource.job.model

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.thread.ThreadAttachment
import com.melvinia.domain.model.id.IdLong

data class AttachmentDownloadRequestBundle(
    override val attachmentId: IdLong<ThreadAttachment>,
    val conversationId: IdLong<Conversation>,
    val fileName: String
) : AttachmentDownloadBundle() {
    companion object {
        // Without any extras, each check fails with the default (Unit) message.
        fun from(intent: Intent): AttachmentDownloadRequestBundle {
            // The safe cast makes a missing key and a value of the wrong type fail the same way,
            // with an IllegalArgumentException naming the key.
            val attachmentId = requireNotNull(
                intent.extras?.let { extras ->
                    extras[EXTRA_THREAD_ATTACHMENT_ID] as? IdLong<ThreadAttachment>
                        ?: throw IllegalArgumentException("Required Bundle extra with key: \"$EXTRA_THREAD_ATTACHMENT_ID\" is null!")
                }
            ) {}

            val conversationId = requireNotNull(
                intent.extras?.let { extras ->
                    extras[EXTRA_CONVERSATION_ID] as? IdLong<Conversation>
                        ?: throw IllegalArgumentException("Required Bundle extra with key: \"$EXTRA_CONVERSATION_ID\" is null!")
                }
            ) {}

            // A file name stored as anything but a String fails here, even if the key is present.
            val fileName = requireNotNull(
                intent.extras?.let { extras ->
                    extras[EXTRA_FILE_NAME] as? String
                        ?: throw IllegalArgumentException("Required Bundle extra with key: \"$EXTRA_FILE_NAME\" is null!")
                }
            ) {}

            return AttachmentDownloadRequestBundle(
                attachmentId = attachmentId,
                conversationId = conversationId,
                fileName = fileName
            )
        }
    }

    /**
     * bundleOf takes the IdLong values only if their runtime type is one a Bundle can hold;
     * otherwise it throws IllegalArgumentException.
     */
    override fun get(): Bundle {
        return bundleOf(
            EXTRA_THREAD_ATTACHMENT_ID to attachmentId,
            EXTRA_CONVERSATION_ID to conversationId,
            EXTRA_FILE_NAME to fileName,
        )
    }

}
