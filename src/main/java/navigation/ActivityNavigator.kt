/*
 * Decides whether the current screen may be finished and closes a screen on request.
 */
package navigation

import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity
import com.melvinia.beacon.internal.presentation.ui.message.SendMessageActivity
import storage.BeaconDatastore
import com.melvinia.beacon.ui.BeaconActivity

internal class ActivityNavigator(private val datastore: BeaconDatastore) {

    fun canFinish(currentActivity: BeaconActivity): Boolean {
        // HomeActivity is never finishable, SendMessageActivity only while a chat is active or a
        // draft exists, and any other activity always.
        return when (currentActivity) {
            is HomeActivity -> false
            is SendMessageActivity -> datastore.isChatActive() || datastore.hasMessageDraft()
            else -> true
        }
    }

    /**
     * Closes unconditionally and always returns true, without consulting canFinish.
     */
    fun finishActivity(currentActivity: BeaconActivity): Boolean {
        currentActivity.close()
        return true
    }
}
