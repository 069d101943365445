/*
 * Loads one page of conversations, then reads the current folder id from the navigation StateStore
 * and loads that folder. It then clears the store's refresh flag and maps each conversation to a
 * UI summary in the user's time zone. The raw wrapper, the summaries, the folder and the
 * connectivity reading taken at build time go into one PreviewsViewModel. Any MelviNiaException
 * before the refresh flag is cleared skips the clearing, so a failed load leaves the flag as it
 * was.
 */
package conversations.previews

import app.attachments.ConversationsRepository
import app.folders.FoldersRepository
import app.keys.SessionRepository
import app.presentation.mapper.ConversationSummaryUiMapper
import com.melvinia.common.network.NetworkStateMonitor
import com.melvinia.domain.exception.CurrentUserNotFoundException
import java.time.DateTimeException
import java.time.ZoneId
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.common.extensions.toZoneId
import net.melvinia.android.data.StateStore
import net.melvinia.android.domain.conversations.model.LoadMode
import net.melvinia.android.domain.conversations.preview.model.PreviewsViewModel

/**
 * Builds a page of conversation previews with their folder, time zone and connectivity. A
 * MelviNiaException becomes PreviewsResult.Error instead of propagating.
 */
class PreviewsLoader(
    private val conversationsRepository: ConversationsRepository,
    private val foldersRepository: FoldersRepository,
    private val sessionRepository: SessionRepository,
    private val conversationSummaryUiMapper: ConversationSummaryUiMapper,
    private val networkStateMonitor: NetworkStateMonitor,
    private val navStateProvider: StateStore,
) {

    suspend fun loadPreviews(
        loadMode: LoadMode,
        page: Long = 1L,
    ): PreviewsResult {
        return try {
            val conversationsWrapper = conversationsRepository.loadFolderConversations(loadMode, page)
            // The folder comes from the stored navigation state, not from loadMode, so it is
            // whichever folder was last recorded there.
            val folderId = navStateProvider.toNavState().folderId
            val folder = foldersRepository.getFolder(folderId = folderId)
            // This runs only after the conversations and folder loaded without throwing.
            navStateProvider.setRefresh(false)

            // Without a current user the device time zone is used
            val zoneId = try {
                // Only these two exception types fall back to the device zone. Any other exception
                // reaches the outer catch or leaves loadPreviews.
                sessionRepository.userInfoStore.get().timezone.toZoneId()
            } catch (e: CurrentUserNotFoundException) {
                ZoneId.systemDefault()
            } catch (e: DateTimeException) {
                // A DateTimeException while building the user's zone falls back to the device zone
                // in the same way.
                ZoneId.systemDefault()
            }

            val conversationSummaryList =
                conversationsWrapper.conversations.map {
                    conversationSummaryUiMapper.toSummaryUi(it, zoneId!!)
                }

            val previewsViewModel = PreviewsViewModel(
                conversationsWrapper = conversationsWrapper,
                conversationSummaries = conversationSummaryList,
                isOnline = networkStateMonitor.hasConnection(),
                currentFolder = folder,
            )
            PreviewsResult.Success(previewsViewModel)
        } catch (exception: MelviNiaException) {
            PreviewsResult.Error(exception)
        }
    }

    sealed class PreviewsResult {
        data class Success(val previewsViewModel: PreviewsViewModel) : PreviewsResult()
        data class Error(val exception: MelviNiaException) : PreviewsResult()
    }
}
