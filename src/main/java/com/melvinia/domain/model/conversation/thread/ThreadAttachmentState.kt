/*
 * Enumerates attachment states; a ThreadAttachment gets VALID unless another state is given.
 */
package com.melvinia.domain.model.conversation.thread

enum class ThreadAttachmentState {
    VALID, VIRUS
}
