/*
 * Shared stateless () -> Unit for places that require a callback but need no action.
 */
package net.melvinia.android.domain.conversations.details.view

object NoOpAction : () -> Unit {

    // Intentionally does nothing.
    override fun invoke() {
    }
}
