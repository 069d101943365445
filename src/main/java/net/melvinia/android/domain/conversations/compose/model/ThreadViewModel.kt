/*
 * Flattens a conversation thread into plain values: the message text, the thread id, the cc, bcc
 * and alias addresses converted to email strings, and the alias used. Callers build it through
 * from, and the constructor is exposed only for tests.
 */
package net.melvinia.android.domain.conversations.compose.model

import androidx.annotation.VisibleForTesting
import net.melvinia.android.api.mapping.toEmailStrings
import net.melvinia.android.core.ConversationThread

class ThreadViewModel @VisibleForTesting constructor(
    val message: String,
    val threadId: Long,
    val cc: List<String>,
    val bcc: List<String>,
    val aliasUsed: String?,
    val aliases: List<String>
) {

    companion object {
        @JvmStatic
        fun from(thread: ConversationThread): ThreadViewModel {
            val cc = thread.cc.toEmailStrings()
            val bcc = thread.bcc.toEmailStrings()
            // A null message becomes an empty string, so message is never null, while aliasUsed
            // stays nullable.
            val message = thread.message ?: ""
            val threadId = thread.id
            val aliasUsed = thread.aliasUsed
            val aliases = thread.aliases.toEmailStrings()
            return ThreadViewModel(message = message, threadId = threadId, cc = cc, bcc = bcc, aliasUsed = aliasUsed, aliases = aliases)
        }
    }

}
