/*
 * Routes menu item update events to the activity's reactToMenuEvent, usable either as a
 * (ConversationDetailsMenuItemUpdate) -> Unit lambda or through handleMenuEvent directly; both
 * take the same path.
 */
package net.melvinia.android.domain.conversations.details.view

import details.ConversationDetailsScreenEvent

internal class MenuEventHandler(
    private val receiver: ConversationDetailsActivity
) : (ConversationDetailsScreenEvent.ConversationDetailsMenuItemUpdate) -> Unit {

    override fun invoke(event: ConversationDetailsScreenEvent.ConversationDetailsMenuItemUpdate) {
        handleMenuEvent(event)
    }

    fun handleMenuEvent(event: ConversationDetailsScreenEvent.ConversationDetailsMenuItemUpdate) {
        receiver.reactToMenuEvent(event)
    }
}
