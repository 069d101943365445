package app.repository

import app.keys.SavedRepliesRepository
import app.remote.SavedRepliesRemoteDataSource
import app.store.CachedStore
import com.melvinia.domain.model.id.IdLong
import kotlinx.coroutines.CoroutineScope
import org.mobilenativefoundation.store.store5.Fetcher
import app.cache.StoreBuilder

class SavedRepliesRepositoryImpl(
    private val savedRepliesRemoteDataSource: SavedRepliesRemoteDataSource,
    private val coroutineScope: CoroutineScope,
) : SavedRepliesRepository {

    // Both stores are built on first access and run in the given scope.
    override val savedRepliesStore by lazy {
        // Saved replies are fetched per mailbox id.
        val builder = StoreBuilder.from(
            Fetcher.of { mailboxId: IdLong ->
                savedRepliesRemoteDataSource.getSavedReplies(mailboxId)
            }
        ).scope(coroutineScope)
        // Each store is built once per repository. It stays bound to the scope passed to the
        // constructor.
        CachedStore(builder)
    }

    override val savedReplyStore by lazy {
        // The whole params object is the fetch key. All five fields decide which fetched reply a
        // request matches.
        val builder = StoreBuilder.from(
            Fetcher.of { params: SavedRepliesRepository.SavedReplyParams ->
                savedRepliesRemoteDataSource.getSavedReply(
                    params.savedReplyId,
                    params.mailboxId,
                    params.conversationId,
                    params.customerId,
                    params.sourceType,
                )
            }
        ).scope(coroutineScope)
        CachedStore(builder)
    }
}
