/*
 * Gives the saved-replies key holder two Store5 caches backed by the remote data source.
 * primaryKey maps a mailbox id to that mailbox's saved-reply list, and secondaryKey maps a
 * SavedReplyKey to one reply's details.
 */
package app.repository

import com.melvinia.domain.model.mailbox.Mailbox

import app.keys.SavedReplyKeyHolder as SavedRepliesRepository
import remote.SavedRepliesRemoteDataSource
import app.store.StoreAccessor as CachedStore
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.SavedReply
import com.melvinia.domain.model.mailbox.SavedReplyDetails
import kotlinx.coroutines.CoroutineScope
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.StoreBuilder

class SavedRepliesRepositoryImpl(
    private val savedRepliesRemoteDataSource: SavedRepliesRemoteDataSource,
    private val coroutineScope: CoroutineScope,
) : SavedRepliesRepository {

    // Both stores are built on first access and run in the given scope.
    override val primaryKey by lazy {
        // Only a fetcher is given, with no source of truth, so fetched data is kept only by the
        // store itself.
        val builder = StoreBuilder.from(
            Fetcher.of { mailboxId: IdLong<Mailbox> ->
                savedRepliesRemoteDataSource.fetchSavedReplies(mailboxId)
            }
        ).scope(coroutineScope)
        CachedStore<IdLong<Mailbox>, List<SavedReply>>(builder)
    }

    override val secondaryKey by lazy {
        // All five key fields go to the fetch, so each combination of mailbox, reply,
        // conversation, customer and source type is cached as its own entry.
        val builder = StoreBuilder.from(
            Fetcher.of { params: SavedRepliesRepository.SavedReplyKey ->
                savedRepliesRemoteDataSource.fetchSavedReplyDetails(
                    params.mailboxId,
                    params.savedReplyId,
                    params.conversationId,
                    params.customerId,
                    params.sourceType,
                )
            }
        ).scope(coroutineScope)
        CachedStore<SavedRepliesRepository.SavedReplyKey, SavedReplyDetails>(builder)
    }
}
