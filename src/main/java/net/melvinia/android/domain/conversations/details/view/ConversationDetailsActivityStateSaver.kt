package net.melvinia.android.domain.conversations.details.view

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap
import net.melvinia.android.domain.conversations.model.FollowStatus

// The state library finds this class by its name, so the name must stay as it is.
class `ConversationDetailsActivity$$StateSaver`<T : ConversationDetailsActivity> : Injector.Object<T>() {

    /**
     * Each key must match the one written in save; renaming a key on one side only loses that
     * value on restore.
     */
    override fun restore(target: T, state: Bundle) {
        target.conversationDeleteMenuItemVisible = HELPER.getBoolean(state, "ConversationDeleteMenuItemVisible")
        // followStatus is never null, so the value saved below is always there to cast; a value of
        // another type would throw ClassCastException.
        target.followStatus = HELPER.getSerializable(state, "FollowStatus") as FollowStatus
        target.forwardEnabled = HELPER.getBoolean(state, "ForwardEnabled")
        target.isScheduledConversation = HELPER.getBoolean(state, "ScheduledConversation")
        target.snoozeMenuItemVisible = HELPER.getBoolean(state, "SnoozeMenuItemVisible")
        target.workflowsMenuItemVisible = HELPER.getBoolean(state, "WorkflowsMenuItemVisible")
    }

    /**
     * FollowStatus is stored as a Serializable, so its class must stay serializable.
     */
    override fun save(source: T, state: Bundle) {
        HELPER.putBoolean(state, "ConversationDeleteMenuItemVisible", source.conversationDeleteMenuItemVisible)
        HELPER.putSerializable(state, "FollowStatus", source.followStatus)
        HELPER.putBoolean(state, "ForwardEnabled", source.forwardEnabled)
        HELPER.putBoolean(state, "ScheduledConversation", source.isScheduledConversation)
        HELPER.putBoolean(state, "SnoozeMenuItemVisible", source.snoozeMenuItemVisible)
        HELPER.putBoolean(state, "WorkflowsMenuItemVisible", source.workflowsMenuItemVisible)
    }

    companion object {
        /**
         * Empty, so every field uses the plain Boolean and Serializable bundle calls.
         */
        private val BUNDLERS: HashMap<String, Bundler<*>> = HashMap()
        private val HELPER = InjectionHelper(
            "net.melvinia.android.domain.conversations.details.view.ConversationDetailsActivity\$\$StateSaver",
            BUNDLERS
        )
    }
}
