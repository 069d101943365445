/*
 * Copies the activity's two @State fields into a Bundle and back under fixed keys, using the state
 * library's InjectionHelper.
 */
package net.melvinia.android.domain.conversations.threads.view

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import net.melvinia.android.domain.conversations.compose.model.FollowStatus

class `ConversationThreadsActivity$$StateSaver`<T : ConversationThreadsActivity> : Injector.Object<T>() {

    companion object {
        /**
         * BUNDLERS is never filled here; HELPER uses it to look up custom bundlers.
         */
        private val BUNDLERS = hashMapOf<String, Bundler<*>>()
        private val HELPER = InjectionHelper("net.melvinia.android.domain.conversations.threads.view.ConversationThreadsActivity\$\$StateSaver", BUNDLERS)
    }

    /**
     * Save and restore must use the same keys; renaming one side loses that value after
     * recreation.
     */
    override fun save(activity: T, bundle: Bundle) = HELPER.run {
        putBoolean(bundle, "ConversationDeleteMenuItemVisible", activity.conversationDeleteMenuItemVisible)
        putSerializable(bundle, "FollowStatus", activity.followStatus)
    }

    override fun restore(activity: T, bundle: Bundle) = HELPER.run {
        activity.conversationDeleteMenuItemVisible = getBoolean(bundle, "ConversationDeleteMenuItemVisible")
        activity.followStatus = getSerializable(bundle, "FollowStatus") as FollowStatus
    }
}
