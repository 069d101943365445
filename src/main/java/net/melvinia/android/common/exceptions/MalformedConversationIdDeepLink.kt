package net.melvinia.android.common.exceptions

import net.melvinia.android.api.exception.MelviNiaException

/**
 * Uses MelviNiaException's no-argument constructor, so no message is passed.
 */
class MalformedConversationIdDeepLink: MelviNiaException() {
    companion object
}
