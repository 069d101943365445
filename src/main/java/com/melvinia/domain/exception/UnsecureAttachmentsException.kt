package com.melvinia.domain.exception

import com.melvinia.domain.model.conversation.thread.ThreadAttachment
import com.melvinia.domain.model.id.IdLong

/**
 * The server refused the message because of the attachments it names as not secure.
 */
class UnsecureAttachmentsException(
    val attachments: Set<IdLong<ThreadAttachment>>,
) : MelviNiaException()
