package navigation

import android.content.Context
import android.content.Intent
import com.melvinia.beacon.model.BeaconScreens
import com.melvinia.beacon.ui.BeaconActivity

/**
 * Intents that open the support SDK from its notifications.
 */
object BeaconIntents {

    object Intents {
        /** Opens the conversation an agent replied to. */
        @JvmStatic
        fun conversationIntent(context: Context, conversationId: String): Intent =
            BeaconActivity.newIntent(context, BeaconScreens.PREVIOUS_MESSAGES, arrayListOf(conversationId))

        /** Opens the live chat. */
        @JvmStatic
        fun openChatIntent(context: Context): Intent =
            BeaconActivity.newIntent(context, BeaconScreens.CHAT, arrayListOf())

        /** Opens the chat that has ended, so the user can read it. */
        @JvmStatic
        fun chatEndedIntent(context: Context): Intent =
            BeaconActivity.newIntent(context, BeaconScreens.CHAT, arrayListOf())
    }
}
