/*
 * Pairs a folder with whether it is the selected one, so a folder list can mark the current
 * folder.
 */
package net.melvinia.android.domain.mailboxes.model

import net.melvinia.android.data.Folder

data class FolderViewModel(
    val folder: Folder,
    val isSelected: Boolean
) {
    companion object {
        @JvmStatic
        fun from(
            folder: Folder,
            selectedFolderId: String
        ): FolderViewModel {
            // isSelected is true only when the folder's id equals selectedFolderId exactly.
            return FolderViewModel(
                folder = folder,
                isSelected = folder.id == selectedFolderId
            )
        }
    }
}
