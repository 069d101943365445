/*
 * Forwards each conversation action to the injected conversations client, one method per request,
 * without checking or changing the parameters. Only getConversations hands the client's result
 * back. The other seven methods wrap the call in a block body, so they return Unit and discard any
 * response. Exceptions thrown by the client reach the caller unchanged.
 */
package app.api2

import api.services.ConversationsApiClient
import net.melvinia.android.api.requests.conversations.parameters.ChangeStatusParameters
import net.melvinia.android.api.requests.conversations.parameters.DeleteConversationsParameters
import net.melvinia.android.api.requests.conversations.parameters.FollowConversationParameters
import net.melvinia.android.api.requests.conversations.parameters.GetConversationsParameters
import net.melvinia.android.api.requests.conversations.parameters.MoveConversationsParameters
import net.melvinia.android.api.requests.conversations.parameters.ThreadParameters
import net.melvinia.android.api.requests.conversations.parameters.UnfollowConversationParameters

class ConversationsApi(private var apiClient: ConversationsApiClient) {
    suspend fun changeStatus(parameters: ChangeStatusParameters) {
        apiClient.changeStatus(parameters)
    }

    suspend fun deleteConversations(parameters: DeleteConversationsParameters) {
        apiClient.deleteConversations(parameters)
    }

    /**
     * deleteThread and undeleteThread take the same ThreadParameters type but call different client
     * methods, so mixing them up changes the request sent.
     */
    suspend fun deleteThread(parameters: ThreadParameters) {
        apiClient.deleteThread(parameters)
    }

    suspend fun followConversation(parameters: FollowConversationParameters) {
        apiClient.followConversation(parameters)
    }

    /**
     * Because this uses an expression body, the caller receives the listConversations result as it
     * is.
     */
    suspend fun getConversations(parameters: GetConversationsParameters) =
        apiClient.listConversations(parameters)

    suspend fun moveConversations(parameters: MoveConversationsParameters) {
        apiClient.moveConversations(parameters)
    }

    suspend fun undeleteThread(parameters: ThreadParameters) {
        // The request goes through publishThread, not through a client method named for
        // undeleting.
        apiClient.publishThread(parameters)
    }

    suspend fun unfollowConversation(parameters: UnfollowConversationParameters) {
        apiClient.unfollowConversation(parameters)
    }
}
