/*
 * Carries the details of one attachment upload (conversation, thread, file UUID, local file,
 * display name and type) through an Android Intent. get() packs the fields into a Bundle under
 * fixed string keys, and the companion from() reads those same keys back from an Intent's extras
 * to rebuild the object. The secondary constructor and the attachmentFile getter convert to and
 * from AttachmentFile, so the domain object can travel this way and be recovered.
 */
package com.melvinia.datasource.job.model

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.thread.AttachmentFile
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.conversation.thread.ThreadAttachment
import com.melvinia.domain.model.id.IdLong
import java.io.File
import java.util.UUID

data class AttachmentUploadRequestBundle(
    override val uuid: UUID,
    val conversationId: IdLong<Conversation>,
    val threadId: IdLong<ConversationThread>,
    val file: File,
    val documentFileName: String,
    val documentType: String
) : AttachmentUploadBundle() {

    /**
     * Each read builds a new IdLong from its no-argument constructor. The value is neither stored
     * in the object nor written to the Bundle, so it does not survive get() followed by from().
     */
    override val attachmentId: IdLong<ThreadAttachment>
        get() = IdLong()

    /**
     * Unpacks an AttachmentFile into the four file fields. It pairs with the attachmentFile
     * getter, so converting there and back gives equal values.
     */
    constructor(
        conversationId: IdLong<Conversation>,
        threadId: IdLong<ConversationThread>,
        attachmentFile: AttachmentFile
    ) : this(
        attachmentFile.uuid,
        conversationId,
        threadId,
        attachmentFile.file,
        attachmentFile.documentFileName,
        attachmentFile.documentType
    )

    /**
     * Builds a new AttachmentFile on every access from the current fields. No instance is cached.
     */
    val attachmentFile: AttachmentFile
        get() {
            return AttachmentFile(
                uuid = uuid,
                file = file,
                documentFileName = documentFileName,
                documentType = documentType
            )
        }

    /**
     * The keys here must match the ones from() reads exactly. A renamed key on either side makes
     * from() fail for that extra.
     */
    override fun get(): Bundle {
        return bundleOf(
            "EXTRA_CONVERSATION_ID" to conversationId,
            "EXTRA_THREAD_ID" to threadId,
            "EXTRA_FILE_UUID" to uuid,
            "EXTRA_FILE_TO_UPLOAD" to file,
            "EXTRA_FILE_NAME" to documentFileName,
            "EXTRA_FILE_TYPE" to documentType
        )
    }

    companion object {
        // Each extra must be present and of the expected type; missing extras bundle fails with the default message.
        fun from(intent: Intent): AttachmentUploadRequestBundle {
            // The inner check throws when the key is absent or holds a value of another type,
            // because as? then yields null. The outer check throws only when the Intent has no
            // extras at all.
            val uuid = requireNotNull(
                intent.extras?.let {
                    requireNotNull(it.get("EXTRA_FILE_UUID") as? UUID) {
                        "Required Bundle extra with key: \"EXTRA_FILE_UUID\" is null!"
                    }
                }
            ) { }

            val conversationId = requireNotNull(
                intent.extras?.let {
                    // Type erasure means this cast checks only that the value is an IdLong. A
                    // wrong type argument passes unnoticed.
                    requireNotNull(it.get("EXTRA_CONVERSATION_ID") as? IdLong<Conversation>) {
                        "Required Bundle extra with key: \"EXTRA_CONVERSATION_ID\" is null!"
                    }
                }
            ) { }

            val threadId = requireNotNull(
                intent.extras?.let {
                    requireNotNull(it.get("EXTRA_THREAD_ID") as? IdLong<ConversationThread>) {
                        "Required Bundle extra with key: \"EXTRA_THREAD_ID\" is null!"
                    }
                }
            ) { }

            val file = requireNotNull(
                intent.extras?.let {
                    requireNotNull(it.get("EXTRA_FILE_TO_UPLOAD") as? File) {
                        "Required Bundle extra with key: \"EXTRA_FILE_TO_UPLOAD\" is null!"
                    }
                }
            ) { }

            val documentFileName = requireNotNull(
                intent.extras?.let {
                    requireNotNull(it.get("EXTRA_FILE_NAME") as? String) {
                        "Required Bundle extra with key: \"EXTRA_FILE_NAME\" is null!"
                    }
                }
            ) { }

            val documentType = requireNotNull(
                intent.extras?.let {
                    requireNotNull(it.get("EXTRA_FILE_TYPE") as? String) {
                        "Required Bundle extra with key: \"EXTRA_FILE_TYPE\" is null!"
                    }
                }
            ) { }

            // This point is reached only after all six extras pass their checks. The first missing
            // extra, for example EXTRA_FILE_NAME, throws with its key in the message.
            return AttachmentUploadRequestBundle(
                uuid,
                conversationId,
                threadId,
                file,
                documentFileName,
                documentType
            )
        }
    }
}
