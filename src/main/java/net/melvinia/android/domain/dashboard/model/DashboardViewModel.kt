/*
 * Assembles the dashboard drawer's state: one DashboardMailbox per mailbox, plus the user's info.
 * from splits the combined Views by mailbox id, so each mailbox gets items built from its own
 * folders, or the default items when it has none. unselected gives every mailbox the default items
 * with nothing selected. allVisibleMailboxes drops mailboxes marked unconfirmed and sorts the rest
 * by favorite, then name, then id.
 */
package net.melvinia.android.domain.dashboard.model

import app.drawer.DrawerItemsBuilder
import com.melvinia.domain.model.session.UserInfo
import com.melvinia.presentation.model.ViewsUi
import net.melvinia.android.data.Mailbox2
import net.melvinia.android.data.model.session.NavState
import net.melvinia.android.domain.views.model.Views

class DashboardViewModel(
    val dashboardMailboxes: List<DashboardMailbox>,
    val userInfo: UserInfo
) {

    fun allUnconfirmedMailboxes(): Int {
        // A null unconfirmed flag is not counted.
        return dashboardMailboxes.count { it.mailbox.unconfirmed ?: false }
    }

    fun allVisibleMailboxes(): List<DashboardMailbox> {
        return dashboardMailboxes.filter { it.isVisible }.sorted()
    }

    companion object {

        fun unselected(mailboxes: List<Mailbox2>, userInfo: UserInfo): DashboardViewModel {
            val dashboardMailboxes = mailboxes.map { DashboardMailbox.empty(it) }
            return DashboardViewModel(dashboardMailboxes, userInfo)
        }

        fun from(
            navState: NavState,
            mailboxes: List<Mailbox2>,
            views: Views,
            userInfo: UserInfo
        ): DashboardViewModel {

            val dashboardMailboxes = mailboxes.map { mailbox ->
                val folders = views.folders.filter { folder ->
                    folder.mailboxId == mailbox.id
                }

                // The copy keeps every other part of views and narrows only folders to this
                // mailbox, so no mailbox receives another mailbox's folders.
                val thisViews = views.copy(folders = folders)

                if (thisViews.folders.isEmpty()) {
                    generateDefaultFolders(mailbox, navState.mailboxId)
                } else {
                    generateSelectedMailboxFolders(mailbox, thisViews, navState)
                }
            }

            return DashboardViewModel(dashboardMailboxes, userInfo)
        }

        private fun generateDefaultFolders(
            mailbox: Mailbox2,
            selectedMbId: Long
        ): DashboardMailbox {

            val defaultMailboxFolders = DrawerItemsBuilder.getDefaultItems()

            return DashboardMailbox.from(
                mailbox = mailbox,
                mailboxId = selectedMbId,
                items = defaultMailboxFolders
            )
        }

        private fun generateSelectedMailboxFolders(
            mailbox: Mailbox2,
            mbViews: Views,
            navState: NavState
        ): DashboardMailbox {

            // Every mailbox with folders takes the same folder id from navState.
            // DashboardMailbox.from decides which mailbox is selected by comparing its id with
            // navState.mailboxId.
            val selectedFolderId = navState.folderId
            val viewsUi = ViewsUi.from(selectedFolderId, mbViews)
            val mailboxItems = DrawerItemsBuilder.buildItems(viewsUi)

            return DashboardMailbox.from(
                mailbox = mailbox,
                mailboxId = navState.mailboxId,
                items = mailboxItems
            )
        }
    }
}
