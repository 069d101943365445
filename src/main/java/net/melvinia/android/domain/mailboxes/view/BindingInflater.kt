package net.melvinia.android.domain.mailboxes.view

import android.view.LayoutInflater
import android.view.ViewGroup
import net.melvinia.android.databinding.ActivityConversationsBinding

/**
 * Wraps ActivityConversationsBinding.inflate as a function value taking the inflater, the parent
 * and the attach-to-parent flag.
 */
private object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ActivityConversationsBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): ActivityConversationsBinding = ActivityConversationsBinding.inflate(p1, p2, p3)
}
