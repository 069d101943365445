/*
 * Sends conversation and thread requests through a ConversationsApiRest proxy. Seven of the eight
 * methods return nothing and treat a KotlinNullPointerException as a completed call.
 * listConversations rethrows every failure because it must return ApiConversations. Each call
 * builds a new ResponseExceptionMapper from null and this client, so no mapper state carries over
 * between calls. restApi is the only shared state, and the methods can be called in any order.
 */
package api.services

import app.api.BaseApiClient
import api.ConversationsApi
import app.api.ResponseExceptionMapper
import com.google.gson.Gson
import app.http.RestApiFactory
import net.melvinia.android.api.ConversationsApiRest
import net.melvinia.android.api.extensions.toMelviNiaException
import net.melvinia.android.api.requests.conversations.body.ChangeStatusBody
import net.melvinia.android.api.requests.conversations.body.DeleteConversationBody
import net.melvinia.android.api.requests.conversations.body.MoveConversationBody
import net.melvinia.android.api.requests.conversations.body.UpdateThreadBody
import net.melvinia.android.api.requests.conversations.parameters.ChangeStatusParameters
import net.melvinia.android.api.requests.conversations.parameters.DeleteConversationsParameters
import net.melvinia.android.api.requests.conversations.parameters.FollowConversationParameters
import net.melvinia.android.api.requests.conversations.parameters.GetConversationsParameters
import net.melvinia.android.api.requests.conversations.parameters.MoveConversationsParameters
import net.melvinia.android.api.requests.conversations.parameters.ThreadParameters
import net.melvinia.android.api.requests.conversations.parameters.UnfollowConversationParameters
import net.melvinia.android.api.responses.conversations.ApiConversations

/**
 * Thin wrapper over ConversationsApiRest: each method makes exactly one REST call, and any failure
 * it does not swallow is converted with toMelviNiaException, so callers never see the raw
 * exception.
 */
class ConversationsApiClient(
    restApiFactory: RestApiFactory,
    gson: Gson
) : BaseApiClient(restApiFactory, gson), ConversationsApi {

    /**
     * Created on first access through createRestApi and reused for every later call. It is public,
     * so outside code can call the REST interface directly and skip the exception mapping done
     * below.
     */
    val restApi: ConversationsApiRest by lazy { createRestApi(ConversationsApiRest::class.java) }

    /**
     * Sends only conversationId, so a caller sees either a normal return or a converted exception.
     */
    override suspend fun unfollowConversation(parameters: UnfollowConversationParameters) {
        try {
            restApi.unfollowConversation(
                parameters.conversationId
            )
        } catch (e: Exception) {
            // A KotlinNullPointerException from a call without a result counts as success
            if (e !is KotlinNullPointerException) {
                // The caught exception is only handed to toMelviNiaException and is never rethrown
                // unchanged.
                throw e.toMelviNiaException(ResponseExceptionMapper(null, this))
            }
        }
    }

    /**
     * Mirrors unfollowConversation: it sends the same conversationId-only request and follows the
     * same KotlinNullPointerException rule.
     */
    override suspend fun followConversation(parameters: FollowConversationParameters) {
        try {
            restApi.followConversation(
                parameters.conversationId
            )
        } catch (e: Exception) {
            if (e !is KotlinNullPointerException) {
                throw e.toMelviNiaException(ResponseExceptionMapper(null, this))
            }
        }
    }

    /**
     * The whole parameters object is wrapped in DeleteConversationBody, so that body type decides
     * what the request carries.
     */
    override suspend fun deleteConversations(parameters: DeleteConversationsParameters) {
        try {
            restApi.deleteConversations(
                DeleteConversationBody(parameters)
            )
        } catch (e: Exception) {
            if (e !is KotlinNullPointerException) {
                throw e.toMelviNiaException(ResponseExceptionMapper(null, this))
            }
        }
    }

    /**
     * Like deleteConversations, all request data comes from MoveConversationBody built from the
     * parameters.
     */
    override suspend fun moveConversations(parameters: MoveConversationsParameters) {
        try {
            restApi.moveConversations(
                MoveConversationBody(parameters)
            )
        } catch (e: Exception) {
            if (e !is KotlinNullPointerException) {
                throw e.toMelviNiaException(ResponseExceptionMapper(null, this))
            }
        }
    }

    /**
     * Passes mailboxId, folderId and page unchanged. Unlike the other methods, it exempts no
     * exception type, so a KotlinNullPointerException here is converted and thrown like any other
     * failure.
     */
    override suspend fun listConversations(parameters: GetConversationsParameters): ApiConversations {
        try {
            return restApi.conversations(
                parameters.mailboxId,
                parameters.folderId,
                parameters.page
            )
        } catch (e: Exception) {
            throw e.toMelviNiaException(ResponseExceptionMapper(null, this))
        }
    }

    /**
     * Publishing reuses restApi.updateThread with a new PublishThreadBody on each call, and the
     * thread is addressed by conversationId plus threadId.
     */
    override suspend fun publishThread(parameters: ThreadParameters) {
        try {
            restApi.updateThread(
                parameters.conversationId,
                parameters.threadId,
                UpdateThreadBody.PublishThreadBody()
            )
        } catch (e: Exception) {
            if (e !is KotlinNullPointerException) {
                throw e.toMelviNiaException(ResponseExceptionMapper(null, this))
            }
        }
    }

    /**
     * Uses the same conversationId and threadId pair as publishThread but passes no body object.
     */
    override suspend fun deleteThread(parameters: ThreadParameters) {
        try {
            restApi.deleteThread(
                parameters.conversationId,
                parameters.threadId
            )
        } catch (e: Exception) {
            if (e !is KotlinNullPointerException) {
                throw e.toMelviNiaException(ResponseExceptionMapper(null, this))
            }
        }
    }

    /**
     * All status data comes from ChangeStatusBody built from the parameters, and no id is passed
     * separately.
     */
    override suspend fun changeStatus(parameters: ChangeStatusParameters) {
        try {
            restApi.changeStatus(
                ChangeStatusBody(parameters)
            )
        } catch (e: Exception) {
            if (e !is KotlinNullPointerException) {
                throw e.toMelviNiaException(ResponseExceptionMapper(null, this))
            }
        }
    }
}
