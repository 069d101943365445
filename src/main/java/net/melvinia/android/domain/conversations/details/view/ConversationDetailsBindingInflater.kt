/*
 * Exposes ConversationDetailsBinding.inflate as a function value, so binding setup can take it as
 * a (LayoutInflater, ViewGroup?, Boolean) factory.
 */
package net.melvinia.android.domain.conversations.details.view

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ConversationDetailsBinding

internal object ConversationDetailsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ConversationDetailsBinding {

    override fun invoke(p0: LayoutInflater, p1: ViewGroup?, p2: Boolean): ConversationDetailsBinding {
        return ConversationDetailsBinding.inflate(p0, p1, p2)
    }
}
