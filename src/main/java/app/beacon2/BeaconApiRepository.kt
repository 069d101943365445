/*
 * Implements BeaconApi by forwarding each call to the Retrofit service and filling in the beacon
 * id, device id, push token and an auth header from the datastore. The datastore is read again on
 * every call, so changes to it apply from the next request on. Results come back in three ways:
 * some calls return a field of the response body or the raw result, some await a Call through
 * CallAwait and save cookies from the headers, and some check the Response status themselves. In
 * that last group, 404 becomes false or 0 and any other failure is thrown as HttpException. Three
 * endpoints take a full URL made by putting beaconId into a format string from the companion
 * object.
 */
package app.beacon2

import app.beacon.ui.AttachmentHelper
import app.cookie.CookiePersister
import app.datastore.BeaconDatastore
import app.model.AttachmentFile
import app.model.ConversationDetails
import app.network2.CallAwait
import app.network2.CallResult
import app.network2.ResultUnwrap
import com.melvinia.beacon.internal.core.model.ArticleDetailsApi
import com.melvinia.beacon.internal.core.model.ArticleSearchResponseApi
import com.melvinia.beacon.internal.core.model.BeaconArticlesSuggestionConverter
import com.melvinia.beacon.internal.core.model.BeaconAuthType
import com.melvinia.beacon.internal.core.model.RegisterPushTokenRequestBodyApi
import com.melvinia.beacon.internal.core.model.SubscribePushRequestBodyApi
import com.melvinia.beacon.internal.data.remote.BeaconUiApiService
import com.melvinia.beacon.internal.domain.model.ArticleFeedbackBodyApi
import com.melvinia.beacon.internal.domain.model.ConversationBody
import com.melvinia.beacon.internal.domain.model.ConversationReplyBody
import com.melvinia.beacon.internal.domain.model.CustomerBody
import com.melvinia.beacon.internal.domain.model.TimelineEvent
import com.melvinia.beacon.model.BeaconUser
import retrofit2.HttpException
import retrofit2.Response

internal class BeaconApiRepository(
    private val datastore: BeaconDatastore,
    private val uiApiService: BeaconUiApiService,
    private val cookiePersister: CookiePersister,
    private val attachmentHelper: AttachmentHelper,
    private val articlesSuggestionConverter: BeaconArticlesSuggestionConverter
) : BeaconApi {

    /**
     * The beacon id fills the single %s, so an id "abc" gives the base address followed by "abc".
     */
    override suspend fun fetchConfig() =
        uiApiService.beacon(String.format(beaconPathFormat, datastore.beaconId))

    /**
     * Sends five profile fields from the user and returns only the status field of the reply.
     */
    override suspend fun identifyUser(user: BeaconUser) =
        uiApiService.identifyCustomer(
            buildAuthHeader(),
            datastore.beaconId,
            CustomerBody(
                user.name,
                user.company,
                user.jobTitle,
                user.avatar,
                user.attributes,
            )
        ).status


    /**
     * Fetches the agents URL for the current beacon and returns its items list.
     */
    override suspend fun clearSession() =
        uiApiService.agents(String.format(agentsPathFormat, datastore.beaconId)).items

    /**
     * The new token goes in the request body, while the stored push token and device id go to the
     * service as separate arguments.
     */
    override suspend fun updateUser(token: String): Boolean =
        uiApiService.registerPushToken(
            buildAuthHeader(),
            datastore.beaconId,
            datastore.pushToken,
            datastore.deviceId,
            RegisterPushTokenRequestBodyApi(token)
        ).let {
            // On success this gives true, a 404 gives false, and any other code throws through
            // handleNotFound.
            if (!it.isSuccessful) handleNotFound(it)
            else true
        }

    /**
     * Returns the token field of the reply for this beacon and device.
     */
    override suspend fun fetchUnreadCount(): String =
        uiApiService.anonymousChatToken(datastore.beaconId, datastore.deviceId).token

    override suspend fun fetchCollections() =
        uiApiService.customFields(datastore.beaconId).items

    /**
     * The query is passed after the device id, and only the token field of the reply is returned.
     */
    override suspend fun searchArticles(query: String) =
        uiApiService.chatToken(
            buildAuthHeader(),
            datastore.beaconId,
            datastore.deviceId,
            query
        ).token

    /**
     * Returns the service result as it comes, without checking its status.
     */
    override suspend fun searchSuggestions(
        query: String,
        page: Int
    ) =
        uiApiService.conversationThreads(
            buildAuthHeader(),
            datastore.beaconId,
            query,
            page,
        )


    /**
     * Awaits the Call through CallAwait so the response headers are available as well as the body.
     */
    override suspend fun fetchArticlesPage(
        query: String, page: Int
    ): ArticleSearchResponseApi =
        when (val result = CallAwait.await(
            uiApiService.search(
                datastore.beaconId,
                query,
                page
            )
        )) {
            is CallResult.Success -> {
                // parse cookies
                cookiePersister.persist(result.headers)
                // Cookies are saved before the body is returned, so later requests can use them.
                // Both Failure and Error rethrow their throwable.
                result.body
            }
            is CallResult.Failure -> throw result.throwable
            is CallResult.Error -> throw result.throwable
        }

    override suspend fun fetchArticle(articleId: String): ArticleDetailsApi =
        when (val result = CallAwait.await(
            uiApiService.article(
                datastore.beaconId,
                articleId,
                datastore.deviceId
            )
        )) {
            is CallResult.Success -> {
                // parse cookies
                cookiePersister.persist(result.headers)
                // Follows the same pattern as fetchArticlesPage, with the device id added to the
                // request.
                result.body
            }
            is CallResult.Failure -> throw result.throwable
            is CallResult.Error -> throw result.throwable
        }

    override suspend fun fetchConversations(): Int =
        with(
            uiApiService.conversationsCount(
                buildAuthHeader(),
                datastore.beaconId,
            )
        ) {
            when {
                // A successful reply with a null body counts as 0.
                isSuccessful -> body()?.count ?: 0
                // A 404 also counts as 0 instead of an error. Any other failing code throws.
                code() == 404 -> 0
                else -> throw HttpException(this)
            }
        }

    /**
     * ResultUnwrap.getOrThrow unwraps the awaited result, and each item is then converted in its
     * original order.
     */
    override suspend fun fetchSettings() =
        ResultUnwrap.getOrThrow(
            CallAwait.await(
                uiApiService.suggestions(
                    String.format(suggestionsPathFormat, datastore.beaconId)
                )
            )
        )
            .items.map { articlesSuggestionConverter.map(it) }

    override suspend fun logout(email: String) =
        uiApiService.conversation(
            buildAuthHeader(),
            datastore.beaconId,
            email,
        )

    override suspend fun createSession(email: String): Boolean =
        uiApiService.subscribeToConversation(
            buildAuthHeader(),
            datastore.beaconId,
            email,
            SubscribePushRequestBodyApi(datastore.deviceId),
        ).let {
            // Has the same outcome as updateUser: true on success, false on 404, and a throw on
            // anything else.
            if (!it.isSuccessful) handleNotFound(it)
            else true
        }

    override suspend fun closeConversation(threadId: Int) =
        uiApiService.conversations(
            buildAuthHeader(),
            datastore.beaconId,
            threadId,
        )

    override suspend fun createConversation(
        message: ConversationDetails,
        attachments: List<String>,
        timeline: List<TimelineEvent>,
        preChatFormSubmission: Map<String, String>
    ): String =
        with(
            uiApiService.createConversation(
                buildAuthHeader(),
                datastore.beaconId,
                ConversationBody(
                    message.type,
                    message.subject,
                    message.mailboxId,
                    attachments,
                    message.customerId,
                    TimelineEvent.convertTimelineEventListForApi(timeline),
                    preChatFormSubmission,
                )
            )
        ) {
            // The new conversation's id comes from the Resource-ID response header, not from the
            // body.
            if (!isSuccessful) throw HttpException(this)
            // A successful reply without that header also throws, and the HttpException carries
            // the response.
            headers()["Resource-ID"] ?: throw HttpException(this)
        }

    override suspend fun uploadFile(attachmentFile: AttachmentFile): String =
        with(
            uiApiService.uploadAttachment(
                buildAuthHeader(),
                datastore.beaconId,
                attachmentHelper.createPart(
                    attachmentFile.originalUriAsUri,
                    attachmentFile.mimeType,
                    "file"
                )
            )
        ) {
            // The part is sent under the form name "file", and its id is read from the Resource-Id
            // header. OkHttp header lookup ignores case.
            if (!isSuccessful) throw HttpException(this)
            headers()["Resource-Id"] ?: throw HttpException(this)
        }

    override suspend fun submitFeedback(
        threadId: String, timelineId: String
    ) = with(
        uiApiService.markConversationThreadAsRead(
            buildAuthHeader(),
            datastore.beaconId,
            threadId,
            timelineId,
        )
    ) {
        // Returns Unit on success, so the caller learns of a failure only through the thrown
        // HttpException.
        if (!isSuccessful) throw HttpException(this)
    }

    /**
     * Passes the URI straight to the service, with no auth header.
     */
    override suspend fun fetchConversation(originalUri: String) =
        uiApiService.downloadAttachment(originalUri)

    override suspend fun submitArticleFeedback(articleId: String, body: ArticleFeedbackBodyApi) {
        val response = uiApiService.articleFeedback(datastore.beaconId, articleId, datastore.deviceId, body)
        // An early return on success means only failing replies reach the throw.
        if (response.isSuccessful) return

        throw HttpException(response)
    }

    override suspend fun uploadAttachment(threadId: String, timelineId: String) =
        uiApiService.downloadThreadAttachment(
            buildAuthHeader(),
            datastore.beaconId,
            threadId,
            timelineId,
        )

    override suspend fun sendMessage(conversationId: String, message: String, attachments: List<String>) {
        val response = uiApiService.sendReply(
            buildAuthHeader(),
            datastore.beaconId,
            conversationId,
            ConversationReplyBody(
                message,
                attachments,
            )
        )
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
    }

    /**
     * The header is built anew on every request from the values currently in the datastore.
     */
    private fun buildAuthHeader(): String {
        val email = datastore.email
        val signature = datastore.signature
        return if (datastore.authType == BeaconAuthType.basic || signature.isEmpty())
            "Beacon Email=$email,DeviceId=${datastore.deviceId}"
        else
            "Beacon Email=$email,Signature=$signature"
    }

    // A 404 answer counts as "false"; any other failure is thrown.
    private fun handleNotFound(response: Response<*>): Boolean {
        val code = response.code()
        // Never returns true; callers produce true themselves on the success branch.
        if (code == 404) return false
        throw HttpException(response)
    }

    companion object {
        /**
         * Each format holds one %s, which the methods above fill with beaconId through
         * String.format. These strings are built once, when the companion is initialized.
         */
        private val suggestionsPathFormat = baseUrlWith { "%s/docs/suggestions" }
        private val agentsPathFormat = baseUrlWith { "%s/agents" }
        private val beaconPathFormat = baseUrlWith { "%s" }

        /**
         * Joins the fixed base address to whatever the lambda returns.
         */
        private fun baseUrlWith(action: () -> String): String =
            "https://d3hb14vkzrxvla.cloudfront.net/v1/" + action()
    }
}
