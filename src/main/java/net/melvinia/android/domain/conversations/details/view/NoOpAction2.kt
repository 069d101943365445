/*
 * A shared callback that does nothing, usable as a default handler.
 */
package net.melvinia.android.domain.conversations.details.view

object NoOpAction2 : () -> Unit {
    override fun invoke() {}
}
