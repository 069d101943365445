/*
 * Builds a UI model from domain Views by flagging the folder whose id equals the selected id and
 * copying the conversations-limit flag.
 */
package com.melvinia.presentation.model

import net.melvinia.android.domain.dashboard.model.DashboardFolder
import net.melvinia.android.domain.views.model.Views

data class ViewsUi(
    val folders: List<DashboardFolder>,
    val reachedConversationsLimit: Boolean,
) {

    companion object {

        @JvmStatic
        fun from(
            selectedFolderId: String,
            views: Views,
        ): ViewsUi {
            // Keeps folder order; if no id matches, no folder is flagged, and every folder sharing
            // the matching id is flagged.
            val folders = views.folders.map { folder ->
                val isFolderSelected = folder.id == selectedFolderId
                return@map DashboardFolder.from(folder, isFolderSelected)
            }
            return ViewsUi(
                folders = folders,
                reachedConversationsLimit = views.reachedConversationsLimit,
            )
        }
    }
}
