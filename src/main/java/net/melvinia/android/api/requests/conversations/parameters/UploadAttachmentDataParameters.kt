/*
 * Groups one attachment with a conversation id and thread id into a single read-only value.
 */
package net.melvinia.android.api.requests.conversations.parameters

import net.melvinia.android.api.model.attachments.MelviNiaAttachment

data class UploadAttachmentDataParameters(
        val conversationId: Long,
        val threadId: Long,
        val attachment: MelviNiaAttachment
)
