/*
 * Declares the suspend calls that read or change conversations. Each call takes one parameters
 * object. Only listConversations returns a value; every other call returns Unit, so a caller knows
 * it finished only because the call returned.
 */
package api

import net.melvinia.android.api.requests.conversations.parameters.ChangeStatusParameters
import net.melvinia.android.api.requests.conversations.parameters.DeleteConversationsParameters
import net.melvinia.android.api.requests.conversations.parameters.FollowConversationParameters
import net.melvinia.android.api.requests.conversations.parameters.GetConversationsParameters
import net.melvinia.android.api.requests.conversations.parameters.MoveConversationsParameters
import net.melvinia.android.api.requests.conversations.parameters.ThreadParameters
import net.melvinia.android.api.requests.conversations.parameters.UnfollowConversationParameters
import net.melvinia.android.api.responses.conversations.ApiConversations

/**
 * Conversation calls of the REST API: the folder's list, status, follow, move, delete and thread
 * publish/delete.
 */
interface ConversationsApi {
    suspend fun unfollowConversation(parameters: UnfollowConversationParameters)

    suspend fun followConversation(parameters: FollowConversationParameters)

    suspend fun deleteConversations(parameters: DeleteConversationsParameters)

    suspend fun moveConversations(parameters: MoveConversationsParameters)

    /**
     * This is the one call here with a result: the folder's conversations, as the API's response
     * model.
     */
    suspend fun listConversations(parameters: GetConversationsParameters): ApiConversations

    /**
     * Publishing and deleting a thread take the same ThreadParameters, so the call that is made
     * decides the operation.
     */
    suspend fun publishThread(parameters: ThreadParameters)

    suspend fun deleteThread(parameters: ThreadParameters)

    suspend fun changeStatus(parameters: ChangeStatusParameters)
}
