package app.attachments

import app.api2.SearchApi
import app.api2.ConversationsApi
import app.conversations3.ConversationCacheUpdater
import app.conversations3.ConversationStore
import app.conversation.html.ConversationHtmlRenderer
import app.conversation.mapper.ConversationItemMapper
import app.folders2.FoldersLocalCache
import app.keys.ConversationThreadsPageKey
import app.result3.Result
import app.result3.filterResults
import app.session4.SessionInfoProvider
import app.conversation.mapping.ConversationApiMapper
import customfields.CustomFieldsCache
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.SnoozeDetails
import com.melvinia.domain.model.conversation.thread.ConversationThreadPage
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.pagination.Page
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.dropWhile
import net.melvinia.android.api.exception.NoConversationException
import net.melvinia.android.api.exception.OnlineConnectionNeededException
import net.melvinia.android.api.requests.conversations.parameters.ChangeStatusParameters
import net.melvinia.android.api.requests.conversations.parameters.DeleteConversationsParameters
import net.melvinia.android.api.requests.conversations.parameters.FollowConversationParameters
import net.melvinia.android.api.requests.conversations.parameters.GetConversationsParameters
import net.melvinia.android.api.requests.conversations.parameters.MoveConversationsParameters
import net.melvinia.android.api.requests.conversations.parameters.ThreadParameters
import net.melvinia.android.api.requests.conversations.parameters.UnfollowConversationParameters
import net.melvinia.android.api.requests.search.SearchParameters
import net.melvinia.android.api.responses.conversations.ApiConversation
import net.melvinia.android.api.responses.conversations.ApiConversationThreads
import net.melvinia.android.api.responses.conversations.ApiConversations
import net.melvinia.android.data.StateStore as NavStateProvider
import net.melvinia.android.data.model.conversations.ConversationDetails
import net.melvinia.android.data.model.conversations.ConversationWithExtra
import net.melvinia.android.data.model.conversations.ConversationsWrapper
import net.melvinia.android.data.model.conversations.Status
import net.melvinia.android.data.model.search.SearchConversation
import net.melvinia.android.data.model.session.NavState
import net.melvinia.android.data.model.session.SessionInfo
import net.melvinia.android.domain.conversations.model.LoadMode
import net.melvinia.android.domain.conversations.model.Page as ConversationsPage
import net.melvinia.android.domain.search.model.SearchConversationsResult

/**
 * Implements ConversationsRepository by pairing calls to the two API services with local stores.
 * List and detail loads write server data into the cache through conversationPersister and then
 * answer from conversationsCache. The delete, status, move, thread and follow calls only send a
 * request and touch no cache here. The current folder and conversation come from navStateProvider,
 * and session info supplies the time zone, clock format and reply permission used for rendering.
 */
class ConversationRepositoryImpl(
    private val searchService: SearchApi,
    private val conversationsService: ConversationsApi,
    private val conversationPersister: ConversationCacheUpdater,
    private val conversationsCache: ConversationStore,
    private val foldersLocalCache: FoldersLocalCache,
    private val customFieldsCache: CustomFieldsCache,
    private val sydalioGenerator: ConversationHtmlRenderer,
    private val navStateProvider: NavStateProvider,
    private val infoProvider: SessionInfoProvider,
    private val conversationConverter: ConversationItemMapper,
    private val conversationsRepository: app.keys.ConversationsRepository,
    private val legacyConversationMapper: ConversationApiMapper
) : ConversationsRepository {

    override suspend fun loadFolderConversations(
        loadMode: LoadMode,
        page: Long
    ): ConversationsWrapper {
        // The nav state is read once, so folderId and the needsRefresh flag checked in
        // shouldRefreshFolder come from the same snapshot.
        val navState = navStateProvider.toNavState()
        val folderId = navState.folderId
        // A network sync runs when the folder has no cache entry or shouldRefreshFolder reports it
        // stale. Otherwise the cached list is returned as is, and the page argument is ignored.
        if (!conversationsCache.exists(folderId) || shouldRefreshFolder(loadMode, folderId, navState)) {
            syncFolderConversations(page, navState, folderId)
        }
        // The result is always read from the cache, even right after a sync, so callers see what
        // saveFolderConversations stored. If the sync throws, this line is not reached.
        return conversationsCache.getConversationsByQuery(folderId)
    }

    private fun shouldRefreshFolder(
        loadMode: LoadMode,
        id: String,
        navState: NavState
    ): Boolean {
        // Any one of three conditions forces a refresh: the folder is not recent in
        // foldersLocalCache, the caller asked for FORCE_REFRESH, or the nav state needs a refresh.
        // Example: CACHE mode on a recent folder with needsRefresh false returns false.
        return !foldersLocalCache.isFolderRecent(id) ||
                loadMode == LoadMode.FORCE_REFRESH ||
                navState.needsRefresh
    }

    override suspend fun loadConversation(
        conversationId: Long,
        loadMode: LoadMode
    ): ConversationWithExtra {
        // In CACHE mode the cache is read first. Only a NoConversationException, raised for a
        // missing or invalid entry, leads to a fetch and a second read. Every other mode always
        // fetches. If the second read is still invalid, its NoConversationException reaches the
        // caller.
        return if (loadMode == LoadMode.CACHE) {
            try {
                getCachedConversation(conversationId)
            } catch (e: NoConversationException) {
                fetchConversation(conversationId)
                getCachedConversation(conversationId)
            }
        } else {
            fetchConversation(conversationId)
            getCachedConversation(conversationId)
        }
    }

    override suspend fun deleteConversations(conversationIds: List<Long>) {
        // Only the server is told about the deletion; cached conversations are left as they are.
        val params = DeleteConversationsParameters(conversationIds)
        conversationsService.deleteConversations(params)
    }

    override suspend fun changeStatus(
        status: Status,
        conversationIds: List<Long>
    ) {
        // The status goes to the server as its label string, together with every id in the list.
        val params = ChangeStatusParameters(conversationIds, status.label)
        conversationsService.changeStatus(params)
    }

    override suspend fun moveConversations(newMailboxId: Long, conversationIds: List<Long>) {
        conversationsService.moveConversations(
            MoveConversationsParameters(
                ids = conversationIds,
                mailboxId = newMailboxId
            )
        )
    }

    // Thread operations
    override suspend fun deleteThread(conversationId: Long, threadId: Long) {
        // Thread deletion and undeletion send the same ThreadParameters pair and differ only in
        // the endpoint called.
        conversationsService.deleteThread(
            ThreadParameters(
                conversationId = conversationId,
                threadId = threadId
            )
        )
    }

    override suspend fun undeleteThread(conversationId: Long, threadId: Long) {
        conversationsService.undeleteThread(
            ThreadParameters(
                conversationId = conversationId,
                threadId = threadId
            )
        )
    }

    // Follow operations
    override suspend fun followConversation(conversationId: Long) {
        // Follow and unfollow each take a single conversation id and update no local state.
        conversationsService.followConversation(FollowConversationParameters(conversationId))
    }

    override suspend fun unfollowConversation(conversationId: Long) {
        conversationsService.unfollowConversation(UnfollowConversationParameters(conversationId))
    }

    // Search
    override suspend fun searchConversations(query: String, page: Long?): SearchConversationsResult {
        // page may be null. It is passed unchanged both to the request and to the hasMorePages
        // check below.
        val body = SearchParameters.from(query = query, page = page)
        // The response is destructured by position: item list, page count, and a third value that
        // becomes totalResults.
        val (items, pages, cursor) = searchService.search(parameters = body)

        // A null item list becomes an empty list, so callers never receive null items.
        return SearchConversationsResult(
            items = items?.map { SearchConversation.from(it) } ?: listOf(),
            hasMore = ConversationsPage.Utils.hasMorePages(pages, page),
            totalResults = cursor
        )
    }

    override suspend fun getCachedFolderConversationThread(threadId: Long): ThreadWithAttachments {
        val navState = navStateProvider.toNavState()
        // The thread is looked up inside the conversation held in nav state, so only threads of
        // the currently open conversation can be found.
        val thread = conversationsCache.findThread(navState.conversationId, threadId)
        val attachments = conversationsCache.getAttachments(thread.id)
        val ticketSource = conversationsCache.getConversationWithExtra(navState.conversationId).conversation.sourceType
        // The source type comes from the cached conversation, not the thread, and is parsed by the
        // legacy mapper.
        val sourceType = legacyConversationMapper.parseTicketSourceType(ticketSource)
        return ThreadWithAttachments(thread, attachments, sourceType)
    }

    override suspend fun getCachedFolder(): List<Long> {
        val folderId = navStateProvider.toNavState().folderId
        // Only ids are returned, read from the cache without any network call.
        return conversationsCache.getConversationIds(folderId)
    }

    private suspend fun syncFolderConversations(
        cursor: Long,
        navState: NavState,
        folderId: String
    ) {
        // cursor is the page number that loadFolderConversations received.
        val params = GetConversationsParameters(
            mailboxId = navState.mailboxId,
            folderId = folderId,
            page = cursor
        )
        val response: ApiConversations = conversationsService.getConversations(params)
        // The response is stored under folderId, the same key loadFolderConversations reads back.
        conversationPersister.saveFolderConversations(folderId, response)
    }

    // Conversation detail fetch
    private suspend fun fetchConversation(conversationId: Long): Pair<Conversation, ApiConversation> {
        // Suspends until the first value that gets past filterResults after the fetch started
        // (a cached copy comes before it), then stops collecting.
        val convResult = conversationsRepository.getMessageStore()
            .stream(IdLong(conversationId), refresh = true)
            .dropWhile { it !is Result.Loading }
            .filterResults()
            .first()

        // Because when takes the first matching branch, Failure.Unknown must come before the
        // general Failure branch. It becomes OnlineConnectionNeededException, other failures are
        // wrapped with their cause, and any other result throws NoConversationException without a
        // cause.
        return when (convResult) {
            is Result.Success -> {
                val conversation = convResult.value
                val mappedConversation = legacyConversationMapper.toApiConversation(conversation)
                // Saving the mapped conversation and its threads here lets the follow-up
                // getCachedConversation in loadConversation succeed.
                conversationPersister.saveConversation(mappedConversation, mappedConversation.threads.items)
                conversation to mappedConversation
            }
            is Result.Failure.Unknown -> throw OnlineConnectionNeededException()
            is Result.Failure -> {
                throw NoConversationException.create(convResult.cause)
            }
            else -> throw NoConversationException.create()
        }
    }

    private fun getCachedConversation(conversationId: Long): ConversationWithExtra {
        val cachedThreads = conversationsCache.getConversationWithExtra(conversationId)
        // Entries that fail isValid are treated as absent. The exception thrown is the one
        // loadConversation catches in CACHE mode.
        if (cachedThreads.isValid()) {
            return cachedThreads
        }

        throw NoConversationException.create()
    }

    private fun buildSydalio(
        apiConversation: ApiConversation,
        reversedThreads: Boolean,
        snoozeDetails: SnoozeDetails?,
        isOnline: Boolean
    ): String {
        val conversation = apiConversation.details
        val threads = apiConversation.threads
        // The cast throws ClassCastException if the provider returns any other type;
        // loadConversationPage and canReplyToConversations cast the same way.
        val sessionInfo = infoProvider.getSessionInfo() as SessionInfo
        val timeZone = sessionInfo.userInfo.timeZone
        // Only timeFormat equal to 1 sets the flag. It is then used as shouldShowFullDate, passed
        // to the header item and given to the renderer as showHeader.
        val is12HourClock = sessionInfo.userInfo.timeFormat == 1L
        // Threads are mapped against the conversation's mostRecentCustomerId, while
        // loadConversationPage uses the cached customerId.
        val threadsMapped = conversationConverter.mapThreads(
            items = threads.items,
            customerId = conversation.mostRecentCustomerId,
            timezone = timeZone,
            shouldShowFullDate = is12HourClock
        )

        // Custom fields are looked up by both mailbox id and conversation id.
        val customFields = customFieldsCache.getFieldsWithOptions(conversation.mailboxId, conversation.id)

        // The header item carries thread order and snooze details, so reversedThreads and
        // snoozeDetails affect only the header, not threadsMapped.
        val conversationHeader = conversationConverter.toConversationItem(
            conversation,
            customFields,
            reversedThreads,
            snoozeDetails,
            timeZone,
            is12HourClock
        )

        // buildSydalio only serves page 1, so "more pages" is judged relative to page 1.
        val hasMorePages = ConversationsPage.Utils.hasMorePages(threads.pages, 1)

        // The renderer's flags by what they drive: showHeader = the clock format of thread times,
        // isOffline = no last-thread expansion, showAttachments = the interactive parts (thread
        // options, profile links, drafts; only when the user may reply), isExpanded = the
        // hidden/scheduled banners (the thread options' toggle, also only when the user may reply).
        return sydalioGenerator.renderConversation(
            conversation = conversationHeader,
            conversationThreads = threadsMapped,
            showHeader = is12HourClock,
            timezone = timeZone,
            isOffline = !isOnline,
            showAttachments = canReplyToConversations(),
            isExpanded = canReplyToConversations()
        )
    }

    /**
     * Page 1 always goes through fetchConversation, which streams with refresh set to true. The
     * cache is therefore updated before it is read on the next line.
     */
    private suspend fun loadConversationDetails(conversationId: Long, isOnline: Boolean): ConversationDetails {
        val (conversation, apiConversation) = fetchConversation(conversationId)
        // This read must come after fetchConversation; moved earlier, it could return stale or
        // invalid data.
        val extra = conversationsCache.getConversationWithExtra(conversationId)
        val html = buildSydalio(apiConversation, conversation.reversedThreads, conversation.snoozeDetails, isOnline)

        // firstPage builds the result from the full thread list of the fetched conversation and
        // the rendered HTML.
        return ConversationDetails.firstPage(
            conversation = conversation,
            conversationWithExtra = extra,
            apiConversationThreads = apiConversation.threads,
            threadsHtml = html
        )
    }

    /**
     * Later pages reuse the conversation already in the message store and do not refresh it. Only
     * the requested thread page is loaded, from the mailbox store.
     */
    private suspend fun loadConversationPage(conversationId: Long, page: Int, isOnline: Boolean): ConversationDetails {
        // Get conversation from repository
        val conversation = conversationsRepository.getMessageStore()
            .getOrThrow(IdLong(conversationId))

        // Get extra info from cache
        val extra = conversationsCache.getConversationWithExtra(conversationId)

        // Get threads page
        val (threadPage, threads) = fetchThreadPage(conversationId, page)

        // Map threads to UI models
        val sessionInfo = infoProvider.getSessionInfo() as SessionInfo
        val is12HourClock = sessionInfo.userInfo.timeFormat == 1L
        val timeZone = sessionInfo.userInfo.timeZone

        // customerId comes from the cached extra here, unlike page 1, which uses
        // mostRecentCustomerId.
        val threadsMapped = conversationConverter.mapThreads(
            items = threads.items,
            customerId = extra.conversation.customerId,
            timezone = timeZone,
            shouldShowFullDate = is12HourClock
        )

        // Unlike buildSydalio, the more-pages check here is made relative to the requested page.
        val hasMorePages = ConversationsPage.Utils.hasMorePages(threads.pages, page)

        // Same flag meanings as buildSydalio; the summary renders no interactive parts.
        val sydalio = sydalioGenerator.renderThreadsSummary(
            conversationThreads = threadsMapped,
            showHeader = is12HourClock,
            timezone = timeZone,
            isOffline = !isOnline,
            showAttachments = false
        )

        // Return updated ConversationDetails with new page data
        val updatedConversation = conversation.copy(threadPage = threadPage)
        // Only threadPage is replaced on the copied conversation; the page number is returned next
        // to it so the caller knows which page it holds.
        return ConversationDetails(
            conversation = updatedConversation,
            conversationWithExtra = extra,
            threadsHtml = sydalio,
            hasMorePages = hasMorePages,
            page = page
        )
    }

    override suspend fun loadConversationDetailsPage(conversationId: Long, isOnline: Boolean, page: Int): ConversationDetails {
        // Only page 1 takes the full load with a fresh fetch and header; any other value,
        // including 0 or a negative number, goes to loadConversationPage.
        return if (page == 1) loadConversationDetails(conversationId, isOnline)
        else loadConversationPage(conversationId, page, isOnline)
    }

    /**
     * Session info is read again on each call, so buildSydalio's two calls can each see the latest
     * permission.
     */
    private fun canReplyToConversations(): Boolean = with(infoProvider.getSessionInfo() as SessionInfo) {
        userPermissionHelper.canReplyToConversations
    }

    /**
     * The stream is not refreshed, and its first value that gets past filterResults is used. Any
     * non-Success result becomes an empty page with zero counts, so the caller renders an empty
     * summary instead of throwing.
     */
    private suspend fun fetchThreadPage(conversationId: Long, page: Int): Pair<ConversationThreadPage, ApiConversationThreads> {
        val result = conversationsRepository.getMailboxStore().stream(
                ConversationThreadsPageKey(IdLong(conversationId), Page(page)),
                refresh = false,
            ).filterResults().first()

        return when (result) {
            is Result.Success -> {
                // The same value is returned twice: once as the domain page and once mapped into
                // the legacy thread shape used for rendering.
                result.value to legacyConversationMapper.mapThreads(result.value)
            }
            else -> ConversationThreadPage() to ApiConversationThreads(0L, 0L, emptyList())
        }
    }

}
