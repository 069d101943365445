package net.melvinia.android.domain.mailboxes.view

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ConversationsActivityBinding

/**
 * Wraps ConversationsActivityBinding.inflate as a function value taking the inflater, the parent
 * and the attach-to-parent flag.
 */
private object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ConversationsActivityBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): ConversationsActivityBinding = ConversationsActivityBinding.inflate(p1, p2, p3)
}
