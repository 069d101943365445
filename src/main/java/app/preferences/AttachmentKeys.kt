/*
 * Builds the cache key as the conversation id and the attachment id joined by a hyphen.
 */
package app.preferences

import app.keys.AttachmentKey

internal fun AttachmentKey.toKey(): String {
    return "${conversationId.requireValue()}-${attachmentId.requireValue()}"
}
