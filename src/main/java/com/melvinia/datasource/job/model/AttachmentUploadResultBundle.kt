/*
 * Represents the result of an attachment upload as either a success or an error. Each shape writes
 * itself to an Android Bundle through get(), and from() rebuilds it from an Intent's extras. The
 * success shape is normally built from an AttachmentUploadRequestBundle plus a thread attachment
 * id. The key strings written in get() and read in from() must stay identical, or the round trip
 * fails. The error shape carries only the file UUID and the exception.
 */
package com.melvinia.datasource.job.model

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.melvinia.domain.exception.MelviNiaException
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.thread.AttachmentFile
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.conversation.thread.ThreadAttachment
import com.melvinia.domain.model.id.IdLong
import java.io.File
import java.util.UUID

/**
 * Only the error bundle writes this key, and from() checks it before anything else. A
 * MelviNiaException stored under it is what marks an intent as a failure.
 */
private const val EXTRA_ATTACHMENT_EXCEPTION = "EXTRA_ATTACHMENT_EXCEPTION"

/**
 * Because the class is sealed, callers can match exhaustively on exactly the success and error
 * subclasses.
 */
sealed class AttachmentUploadResultBundle : AttachmentUploadBundle() {

    data class AttachmentUploadSuccessBundle(
        override val uuid: UUID,
        override val attachmentId: IdLong<ThreadAttachment>,
        val conversationId: IdLong<Conversation>,
        val threadId: IdLong<ConversationThread>,
        val file: File,
        val documentFileName: String,
        val documentType: String
    ) : AttachmentUploadResultBundle() {

        /**
         * Every field except the attachment id is copied from the request, so the result matches
         * its request through the same uuid.
         */
        constructor(
            threadAttachmentId: IdLong<ThreadAttachment>,
            attachmentUploadRequestBundle: AttachmentUploadRequestBundle
        ) : this(
            attachmentUploadRequestBundle.uuid,
            threadAttachmentId,
            attachmentUploadRequestBundle.conversationId,
            attachmentUploadRequestBundle.threadId,
            attachmentUploadRequestBundle.file,
            attachmentUploadRequestBundle.documentFileName,
            attachmentUploadRequestBundle.documentType
        )

        /**
         * from() requires all seven keys, so dropping one here makes parsing throw
         * IllegalArgumentException. bundleOf throws for value types it cannot store, so IdLong
         * must be a type it accepts.
         */
        override fun get(): Bundle = bundleOf(
            "EXTRA_THREAD_ATTACHMENT_ID" to this.attachmentId,
            "EXTRA_CONVERSATION_ID" to this.conversationId,
            "EXTRA_THREAD_ID" to this.threadId,
            "EXTRA_FILE_UUID" to this.uuid,
            "EXTRA_FILE_TO_UPLOAD" to this.file,
            "EXTRA_FILE_NAME" to this.documentFileName,
            "EXTRA_FILE_TYPE" to this.documentType
        )

        /**
         * Leaves out the conversation and thread ids and keeps only the fields that describe the
         * uploaded file.
         */
        fun getAttachmentFile(): AttachmentFile {
            return AttachmentFile(uuid, attachmentId, file, documentFileName, documentType)
        }
    }

    data class AttachmentUploadErrorBundle(
        override val uuid: UUID,
        val exception: MelviNiaException
    ) : AttachmentUploadResultBundle() {

        /**
         * No id is stored for errors. Each read creates a new IdLong(), and get() never writes it
         * to the bundle.
         */
        override val attachmentId: IdLong<ThreadAttachment>
            get() = IdLong()

        /**
         * Writes only the uuid and the exception; from() recognises this shape by the exception
         * key and reads back just the uuid.
         */
        override fun get(): Bundle = bundleOf(
            "EXTRA_FILE_UUID" to this.uuid,
            EXTRA_ATTACHMENT_EXCEPTION to this.exception
        )
    }

    companion object {

        // A missing extras bundle fails with requireNotNull's default message.
        fun from(intent: Intent): AttachmentUploadResultBundle {
            // The exception extra alone picks the branch: if it is absent, or holds something that
            // is not a MelviNiaException, the intent is parsed as a success.
            val attachmentException = intent.extras?.get(EXTRA_ATTACHMENT_EXCEPTION) as? MelviNiaException

            // In the success branch all seven extras are mandatory. Every lookup uses as?, so a
            // value of the wrong type is treated like an absent one. For example, a String stored
            // under EXTRA_FILE_UUID throws with the "is null" message.
            if (attachmentException == null) {
                val uuid: UUID = requireNotNull(
                    intent.extras?.let {
                        // This throw runs when extras exist but the key is missing or mistyped.
                        // The empty requireNotNull lambda only applies when extras itself is null.
                        it.get("EXTRA_FILE_UUID") as? UUID
                            ?: throw IllegalArgumentException("Required Bundle extra with key: \"EXTRA_FILE_UUID\" is null!")
                    }
                ) {}

                val attachmentId: IdLong<ThreadAttachment> = requireNotNull(
                    intent.extras?.let {
                        // Generic type arguments are erased at runtime, so this cast accepts any
                        // IdLong whatever its type parameter.
                        it.get("EXTRA_THREAD_ATTACHMENT_ID") as? IdLong<ThreadAttachment>
                            ?: throw IllegalArgumentException("Required Bundle extra with key: \"EXTRA_THREAD_ATTACHMENT_ID\" is null!")
                    }
                ) {}
                val conversationId: IdLong<Conversation> = requireNotNull(
                    intent.extras?.let {
                        it.get("EXTRA_CONVERSATION_ID") as? IdLong<Conversation>
                            ?: throw IllegalArgumentException("Required Bundle extra with key: \"EXTRA_CONVERSATION_ID\" is null!")
                    }
                ) {}
                val threadId: IdLong<ConversationThread> = requireNotNull(
                    intent.extras?.let {
                        it.get("EXTRA_THREAD_ID") as? IdLong<ConversationThread>
                            ?: throw IllegalArgumentException("Required Bundle extra with key: \"EXTRA_THREAD_ID\" is null!")
                    }
                ) {}

                val file: File = requireNotNull(
                    intent.extras?.let {
                        it.get("EXTRA_FILE_TO_UPLOAD") as? File
                            ?: throw IllegalArgumentException("Required Bundle extra with key: \"EXTRA_FILE_TO_UPLOAD\" is null!")
                    }
                ) {}
                val documentFileName: String = requireNotNull(
                    intent.extras?.let {
                        it.get("EXTRA_FILE_NAME") as? String
                            ?: throw IllegalArgumentException("Required Bundle extra with key: \"EXTRA_FILE_NAME\" is null!")
                    }
                ) {}
                val documentType: String = requireNotNull(
                    intent.extras?.let {
                        it.get("EXTRA_FILE_TYPE") as? String
                            ?: throw IllegalArgumentException("Required Bundle extra with key: \"EXTRA_FILE_TYPE\" is null!")
                    }
                ) {}

                // The arguments follow the primary constructor's order: uuid, attachmentId,
                // conversationId, threadId, file, name, type.
                return AttachmentUploadSuccessBundle(
                    uuid,
                    attachmentId,
                    conversationId,
                    threadId,
                    file,
                    documentFileName,
                    documentType
                )

            } else {

                // Only the uuid is needed here; any success keys that are also present are
                // ignored.
                val uuid: UUID = requireNotNull(
                    intent.extras?.let {
                        it.get("EXTRA_FILE_UUID") as? UUID
                            ?: throw IllegalArgumentException("Required Bundle extra with key: \"EXTRA_FILE_UUID\" is null!")
                    }
                ) {}

                // Reuses the exception already read at the top of from(), so it is not looked up a
                // second time.
                return AttachmentUploadErrorBundle(uuid, attachmentException)
            }
        }
    }
}
