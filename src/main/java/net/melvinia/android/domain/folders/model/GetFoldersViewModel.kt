/*
 * Builds the folder list state by wrapping each FolderSummary in a DashboardFolder, flagging with
 * true the entries whose id equals folderId.
 */
package net.melvinia.android.domain.folders.model

import model.FolderSummary
import net.melvinia.android.domain.dashboard.model.DashboardFolder

data class GetFoldersViewModel(
    val folders: List<DashboardFolder>
) {
    companion object {
        @JvmStatic
        fun from(
            folders: List<FolderSummary>,
            folderId: Long
        ): GetFoldersViewModel {
            // Input order is kept; if no id matches, every entry gets false.
            val viewModels = folders.map { folderSummary ->
                DashboardFolder.from(folderSummary, folderSummary.id == folderId)
            }
            return GetFoldersViewModel(viewModels)
        }
    }
}
