package net.melvinia.android.domain.conversations.details.view

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.ActivityConversationDetailsBinding

internal object ConversationDetailsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ActivityConversationDetailsBinding {

    /**
     * Arguments keep the generated order: inflater, parent, attachToParent.
     */
    override fun invoke(p0: LayoutInflater, p1: ViewGroup?, p2: Boolean): ActivityConversationDetailsBinding {
        return ActivityConversationDetailsBinding.inflate(p0, p1, p2)
    }
}
