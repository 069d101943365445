/*
 * Base wrapper that holds a Bundle and hands it back unchanged through asBundle.
 */
package net.melvinia.android.domain.conversations.model

import android.os.Bundle

open class ConversationUpdateBundle protected constructor(
    protected val bundle: Bundle
) {
    fun asBundle(): Bundle = bundle
}
