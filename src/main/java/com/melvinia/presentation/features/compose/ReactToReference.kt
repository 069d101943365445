/*
 * Adapts an activity into a plain event callback so it can be passed where a lambda is expected.
 */
package com.melvinia.presentation.features.compose

/**
 * Function reference to [ComposeActivity.reactTo].
 */
private class ReactToReference(val receiver: ComposeActivity) : (ComposeEvent) -> Unit {
    override fun invoke(event: ComposeEvent) {
        receiver.reactTo(event)
    }
}
