/*
 * Builds the link to a conversation. The conversation path is added only when the navigation state
 * shows a folder chosen by the user; otherwise the bare base URL comes back and the id is ignored.
 */
package app.conversation

import app.http.EnvironmentProvider
import net.melvinia.android.data.StateStore

class ConversationUrlBuilder(
    private val navStateProvider: StateStore,
    private val environment: EnvironmentProvider
) {

    fun buildUrl(conversationId: Long): String {
        val navState = navStateProvider.toNavState()
        if (navState.hasUserSelectedFolder) {
            // Trailing slashes are trimmed so that id 42 gives the base followed by exactly one
            // slash and conversation/42.
            val dashboardUrl = environment.get().baseUrl().trimEnd('/')
            return "$dashboardUrl/conversation/$conversationId"
        }
        return environment.get().baseUrl()
    }

}
