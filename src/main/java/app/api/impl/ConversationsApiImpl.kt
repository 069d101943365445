/*
 * Forwards each conversation, thread, draft, snooze, schedule and custom-field request to a REST
 * client and turns anything the client throws into the API's own exception types. Every public
 * method has the same shape: call the matching client method, then send any failure through the
 * single private mapException. Methods that return data pass the client's result back unchanged.
 * Most methods that return nothing also treat a KotlinNullPointerException from the client as
 * success. The class keeps no state of its own beyond its two constructor dependencies.
 */
package app.api.impl

import app.api3.ConversationService
import app.http.ExceptionMapperHolder
import com.melvinia.api.exception.MelviNiaApiException
import com.melvinia.api.exception.NetworkApiException
import com.melvinia.api.exception.NoConnectionIOException
import com.melvinia.api.exception.OnlineConnectionNeededException
import com.melvinia.api.exception.ParsingApiException
import com.melvinia.api.exception.TimeoutApiException
import com.melvinia.api.exception.UnknownMelviNiaApiException
import com.melvinia.api.model.request.conversation.BulkRemoveSnoozeBody
import com.melvinia.api.model.request.conversation.BulkSnoozeConversationsBody
import com.melvinia.api.model.request.conversation.ChangeConversationOwnerBody
import com.melvinia.api.model.request.conversation.ConversationDraftBody
import com.melvinia.api.model.request.conversation.DeleteConversationsBody
import com.melvinia.api.model.request.conversation.PublishConversationBody
import com.melvinia.api.model.request.conversation.PublishForwardBody
import com.melvinia.api.model.request.conversation.PublishNoteBody
import com.melvinia.api.model.request.conversation.PublishReplyBody
import com.melvinia.api.model.request.conversation.SaveCustomFieldsBody
import com.melvinia.api.model.request.conversation.ScheduleThreadBody
import com.melvinia.api.model.request.conversation.SnoozeConversationBody
import com.melvinia.api.model.request.conversation.ThreadDraftBody
import com.melvinia.api.model.request.conversation.UpdateConversationBody
import com.melvinia.api.model.response.conversation.ConversationApi
import com.melvinia.api.model.response.conversation.ConversationDraftApi
import com.melvinia.api.model.response.conversation.ThreadDraftApi
import com.melvinia.api.model.response.conversation.thread.ThreadApi
import com.melvinia.api.model.response.conversation.thread.ThreadPageApi
import com.melvinia.api.rest.ConversationsRestApi
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.KotlinNullPointerException
import net.melvinia.android.api.requests.conversations.body.UpdateThreadBody
import retrofit2.HttpException

/**
 * Implements ConversationService by delegation to conversationsRestApi. The second dependency is
 * used only in mapException, where its exception mapper turns HTTP error responses into API
 * exceptions.
 */
internal class ConversationsApiImpl(private val conversationsRestApi: ConversationsRestApi, private val httpRequestExecutor: ExceptionMapperHolder) : ConversationService {

    /**
     * Returns the thread exactly as the client gives it; no caching or retry happens here, so each
     * call makes a fresh request.
     */
    override suspend fun getThread(conversationId: Long, threadId: Long): ThreadApi {
        try {
            return conversationsRestApi.getConversationThread(conversationId, threadId)
        } catch (e: Exception) {
            // mapException builds the exception and the throw happens here, so the failure
            // surfaces from this method and not from the mapper.
            throw mapException(e)
        }
    }

    /**
     * The KotlinNullPointerException clause must stay before the general Exception clause. Kotlin
     * tries catch clauses in order, so if it came second it would never be reached, and the
     * exception would fall to mapException's last branch and become a ParsingApiException. Because
     * it is swallowed, the method returns normally, as though the request succeeded.
     */
    override suspend fun bulkRemoveSnooze(body: BulkRemoveSnoozeBody) {
        try {
            conversationsRestApi.bulkRemoveSnooze(body)
        } catch (ignored: KotlinNullPointerException) {
        } catch (e: Exception) {
            throw mapException(e)
        }
    }

    /**
     * Same pattern as bulkRemoveSnooze: a KotlinNullPointerException counts as success, and any
     * other failure is mapped.
     */
    override suspend fun bulkSnoozeConversations(body: BulkSnoozeConversationsBody) {
        try {
            conversationsRestApi.bulkSnoozeConversations(body)
        } catch (ignored: KotlinNullPointerException) {
        } catch (e: Exception) {
            throw mapException(e)
        }
    }

    /**
     * Same swallow-then-map pattern; the new owner travels entirely in the body.
     */
    override suspend fun changeConversationOwner(body: ChangeConversationOwnerBody) {
        try {
            conversationsRestApi.changeConversationOwner(body)
        } catch (ignored: KotlinNullPointerException) {
        } catch (e: Exception) {
            throw mapException(e)
        }
    }

    /**
     * Returns a created draft, so there is no KotlinNullPointerException clause here. Such an
     * exception reaches mapException instead and comes out as a ParsingApiException.
     */
    override suspend fun createConversationDraft(body: ConversationDraftBody): ConversationDraftApi {
        try {
            return conversationsRestApi.createConversationDraft(body)
        } catch (e: Exception) {
            throw mapException(e)
        }
    }

    /**
     * As with createConversationDraft, a KotlinNullPointerException here is mapped to a failure
     * rather than ignored, because a result is required.
     */
    override suspend fun createThreadDraft(conversationId: Long, body: ThreadDraftBody): ThreadDraftApi {
        try {
            return conversationsRestApi.createThreadDraft(conversationId, body)
        } catch (e: Exception) {
            throw mapException(e)
        }
    }

    /**
     * The ids to delete come in the body; an exception from the client that is not a
     * KotlinNullPointerException is mapped and rethrown.
     */
    override suspend fun deleteConversations(body: DeleteConversationsBody) {
        try {
            conversationsRestApi.deleteConversations(body)
        } catch (ignored: KotlinNullPointerException) {
        } catch (e: Exception) {
            throw mapException(e)
        }
    }

    /**
     * Deletes a single thread, identified by both the conversation id and the thread id.
     */
    override suspend fun deleteThread(conversationId: Long, threadId: Long) {
        try {
            conversationsRestApi.deleteThread(conversationId, threadId)
        } catch (ignored: KotlinNullPointerException) {
        } catch (e: Exception) {
            throw mapException(e)
        }
    }

    /**
     * The embedSubthreads flag goes straight to the client and is not interpreted here.
     */
    override suspend fun getConversation(conversationId: Long, embedSubthreads: Boolean): ConversationApi {
        try {
            return conversationsRestApi.getConversation(conversationId, embedSubthreads)
        } catch (e: Exception) {
            throw mapException(e)
        }
    }

    /**
     * The page number is passed through as given; this method checks no range, so any bounds are
     * enforced by the client or the server.
     */
    override suspend fun getConversationThreadPage(conversationId: Long, page: Int, embedSubthreads: Boolean): ThreadPageApi {
        try {
            return conversationsRestApi.getConversationThreadPage(conversationId, page, embedSubthreads)
        } catch (e: Exception) {
            throw mapException(e)
        }
    }

    /**
     * Publishing returns nothing, so it follows the swallow-then-map pattern.
     */
    override suspend fun publishConversation(conversationId: Long, body: PublishConversationBody) {
        try {
            conversationsRestApi.publishConversation(conversationId, body)
        } catch (ignored: KotlinNullPointerException) {
        } catch (e: Exception) {
            throw mapException(e)
        }
    }

    override suspend fun publishForward(conversationId: Long, body: PublishForwardBody) {
        try {
            conversationsRestApi.publishForward(conversationId, body)
        } catch (ignored: KotlinNullPointerException) {
        } catch (e: Exception) {
            throw mapException(e)
        }
    }

    override suspend fun publishNote(conversationId: Long, body: PublishNoteBody) {
        try {
            conversationsRestApi.publishNote(conversationId, body)
        } catch (ignored: KotlinNullPointerException) {
        } catch (e: Exception) {
            throw mapException(e)
        }
    }

    /**
     * A reply is published the same way as notes and forwards; only the body type differs.
     */
    override suspend fun publishReply(conversationId: Long, body: PublishReplyBody) {
        try {
            conversationsRestApi.publishReply(conversationId, body)
        } catch (ignored: KotlinNullPointerException) {
        } catch (e: Exception) {
            throw mapException(e)
        }
    }

    override suspend fun removeSnooze(conversationId: Long) {
        try {
            conversationsRestApi.removeSnooze(conversationId)
        } catch (ignored: KotlinNullPointerException) {
        } catch (e: Exception) {
            throw mapException(e)
        }
    }

    /**
     * Undoes scheduleThread for the same conversation and thread pair.
     */
    override suspend fun removeThreadSchedule(conversationId: Long, threadId: Long) {
        try {
            conversationsRestApi.removeThreadSchedule(conversationId, threadId)
        } catch (ignored: KotlinNullPointerException) {
        } catch (e: Exception) {
            throw mapException(e)
        }
    }

    override suspend fun saveCustomFields(conversationId: Long, body: SaveCustomFieldsBody) {
        try {
            conversationsRestApi.saveCustomFields(conversationId, body)
        } catch (ignored: KotlinNullPointerException) {
        } catch (e: Exception) {
            throw mapException(e)
        }
    }

    /**
     * The schedule details travel in the body, and the thread is identified by both ids.
     */
    override suspend fun scheduleThread(conversationId: Long, threadId: Long, body: ScheduleThreadBody) {
        try {
            conversationsRestApi.scheduleThread(conversationId, threadId, body)
        } catch (ignored: KotlinNullPointerException) {
        } catch (e: Exception) {
            throw mapException(e)
        }
    }

    /**
     * Takes only the two ids and no body.
     */
    override suspend fun sendScheduledThread(conversationId: Long, threadId: Long) {
        try {
            conversationsRestApi.sendScheduledThread(conversationId, threadId)
        } catch (ignored: KotlinNullPointerException) {
        } catch (e: Exception) {
            throw mapException(e)
        }
    }

    override suspend fun snoozeConversation(conversationId: Long, body: SnoozeConversationBody) {
        try {
            conversationsRestApi.snoozeConversation(conversationId, body)
        } catch (ignored: KotlinNullPointerException) {
        } catch (e: Exception) {
            throw mapException(e)
        }
    }

    /**
     * Same swallow-then-map pattern as the other updates.
     */
    override suspend fun updateConversation(conversationId: Long, body: UpdateConversationBody) {
        try {
            conversationsRestApi.updateConversation(conversationId, body)
        } catch (ignored: KotlinNullPointerException) {
        } catch (e: Exception) {
            throw mapException(e)
        }
    }

    /**
     * UpdateThreadBody is imported from a different package from the other request bodies, but it
     * is passed through the same way.
     */
    override suspend fun updateThread(conversationId: Long, threadId: Long, body: UpdateThreadBody) {
        try {
            conversationsRestApi.updateThread(conversationId, threadId, body)
        } catch (ignored: KotlinNullPointerException) {
        } catch (e: Exception) {
            throw mapException(e)
        }
    }

    /**
     * Unlike createThreadDraft, this method discards any response, so a KotlinNullPointerException
     * is ignored rather than mapped.
     */
    override suspend fun updateThreadDraft(conversationId: Long, threadId: Long, body: ThreadDraftBody) {
        try {
            conversationsRestApi.updateThreadDraft(conversationId, threadId, body)
        } catch (ignored: KotlinNullPointerException) {
        } catch (e: Exception) {
            throw mapException(e)
        }
    }

    // Wraps transport and parsing failures in the API's own exception types
    private fun mapException(exception: Exception): Exception {
        // Branch order decides the result. SocketTimeoutException extends IOException, so its
        // branch must come before the IOException branch. A timeout therefore becomes a
        // TimeoutApiException; if the order were reversed it would become a NetworkApiException.
        return when {
            // Exceptions that are already of the API's base type are returned unchanged, so
            // mapping them again never wraps them twice.
            exception is MelviNiaApiException -> exception
            else -> {
                // Anything that is neither an HTTP error nor an I/O error lands in the final
                // branch. For example, an IllegalStateException or a KotlinNullPointerException
                // reaching this point is reported as a ParsingApiException.
                when (exception) {
                    is HttpException -> exception.response()?.let {
                        // The HTTP error response goes to the shared exception mapper.
                        // HttpException.response() can be null, and then the error falls back to
                        // UnknownMelviNiaApiException wrapping the original.
                        httpRequestExecutor.melviNiaApiExceptionMapper.fromRetrofitResponse(it)
                    } ?: UnknownMelviNiaApiException(exception)
                    is SocketTimeoutException -> TimeoutApiException(exception)
                    is NoConnectionIOException -> OnlineConnectionNeededException()
                    is IOException -> NetworkApiException(exception)
                    else -> ParsingApiException(exception)
                }
            }
        }
    }

}
