/*
 * Builds drawer folder entries in one of two ways. The first takes a bare name, id and type. The
 * second reads a stored Folder, and the count it shows depends on the folder's type.
 */
package net.melvinia.android.domain.dashboard.model

import net.melvinia.android.data.Folder

data class DashboardFolder(
    val name: String?,
    val id: String,
    val mailboxId: Long,
    val count: Long,
    val type: FolderType,
    val isSelected: Boolean
) {

    companion object {

        /**
         * No stored folder backs this entry, so mailboxId and count are fixed at -1 rather than
         * read from data.
         */
        @JvmStatic
        fun from(
            name: String?,
            id: String,
            type: FolderType,
            selected: Boolean
        ) = DashboardFolder(
            name = name,
            id = id,
            mailboxId = -1,
            count = -1,
            type = type,
            isSelected = selected
        )

        @JvmStatic
        fun from(folder: Folder, selected: Boolean): DashboardFolder {

            val folderType = FolderType.from(folder.type)

            // NEEDS_ATTENTION, SPAM, LATER and DRAFTS show the folder's total, and every other
            // type shows its active count. A null becomes 0, so a SPAM folder with total null and
            // active 5 gets count 0.
            return when (folderType) {
                FolderType.NEEDS_ATTENTION, FolderType.SPAM, FolderType.LATER, FolderType.DRAFTS -> DashboardFolder(
                    name = folder.name,
                    id = folder.id,
                    mailboxId = folder.mailboxId,
                    count = folder.total ?: 0L,
                    type = folderType,
                    isSelected = selected
                )
                else -> DashboardFolder(
                    name = folder.name,
                    id = folder.id,
                    mailboxId = folder.mailboxId,
                    count = folder.active ?: 0L,
                    type = folderType,
                    isSelected = selected
                )
            }
        }
    }

}
