/*
 * Saves and restores the activity's three bulk-menu visibility flags through a Bundle, each under
 * its own string key, so the bulk action menu can show the same items after the state is restored.
 * save and restore go through one shared helper and use the same three keys.
 */
package net.melvinia.android.domain.mailboxes.view

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

// StateSaver finds this injector through its class name, so the name must stay as it is.
class `ConversationsActivity$$StateSaver`<T : ConversationsActivity> : Injector.Object<T>() {

    override fun restore(target: T, state: Bundle?) {
        val helper = HELPER
        // These keys must match the ones save writes, or the flags come back from a different
        // entry than the one stored.
        target.bulkConversationDeleteMenuItemVisible = helper.getBoolean(state, "BulkConversationDeleteMenuItemVisible")
        target.bulkSnoozeMenuItemVisible = helper.getBoolean(state, "BulkSnoozeMenuItemVisible")
        target.bulkWorkflowsMenuItemVisible = helper.getBoolean(state, "BulkWorkflowsMenuItemVisible")
    }

    override fun save(target: T, state: Bundle?) {
        val helper = HELPER
        helper.putBoolean(state, "BulkConversationDeleteMenuItemVisible", target.bulkConversationDeleteMenuItemVisible)
        helper.putBoolean(state, "BulkSnoozeMenuItemVisible", target.bulkSnoozeMenuItemVisible)
        helper.putBoolean(state, "BulkWorkflowsMenuItemVisible", target.bulkWorkflowsMenuItemVisible)
    }

    companion object {
        /**
         * No custom bundlers are registered, so this map stays empty and only plain boolean values
         * pass through the helper.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()

        /**
         * The helper receives this injector's fully qualified class name together with the empty
         * bundler map.
         */
        private val HELPER = InjectionHelper(
            "net.melvinia.android.domain.mailboxes.view.ConversationsActivity\$\$StateSaver",
            BUNDLERS
        )
    }
}
