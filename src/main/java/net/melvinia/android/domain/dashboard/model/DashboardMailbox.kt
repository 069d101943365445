/*
 * Wraps one mailbox as an expandable drawer parent whose children are its navigation items, and
 * gives mailboxes a fixed sort order. Instances come only from the companion's from or empty,
 * which work out the selection, visibility and favorite flags from the mailbox. updateFolders can
 * replace the item list later, and childList always reads the current list.
 */
package net.melvinia.android.domain.dashboard.model

import app.drawer.DrawerItemsBuilder
import app.drawer.NavigationItem
import net.melvinia.android.common.extensions.orFalse
import net.melvinia.android.data.Mailbox2
import net.melvinia.android.domain.dashboard.view.expandablerecyclerview.model.Parent

class DashboardMailbox private constructor(
    val mailbox: Mailbox2,
    private val isSelected: Boolean,
    private var items: MutableList<NavigationItem>,
    val isVisible: Boolean,
    val isFavorite: Boolean
) : Parent<NavigationItem>, Comparable<DashboardMailbox> {

    override val childList: MutableList<NavigationItem>
        get() = items

    override val isInitiallyExpanded: Boolean
        get() = isSelected
    /**
     * Starts equal to the selection state, but it is a separate mutable flag, and
     * isInitiallyExpanded does not follow later changes to it.
     */
    var isExpanded = isSelected

    override fun compareTo(other: DashboardMailbox): Int = comparator.compare(this, other)

    fun getFolder(position: Int) = items[position]

    fun updateFolders(newItems: MutableList<NavigationItem>) {
        items = newItems
    }

    companion object {

        // Favorites first, then by name, then by id
        private val byFavorite =
            Comparator<DashboardMailbox> { mb1, mb2 -> compareValues(mb2.isFavorite, mb1.isFavorite) }

        /**
         * byFavorite swaps its arguments so that true sorts before false. Names break ties, and a
         * null name sorts before any non-null name, following compareValues.
         */
        private val byFavoriteThenName = Comparator<DashboardMailbox> { mb1, mb2 ->
            val byFavoriteThenName = byFavorite.compare(mb1, mb2)
            if (byFavoriteThenName != 0) {
                byFavoriteThenName
            } else {
                compareValues(mb1.mailbox.name, mb2.mailbox.name)
            }
        }

        val comparator = Comparator<DashboardMailbox> { mb1, mb2 ->
            val byFavoriteThenName = byFavoriteThenName.compare(mb1, mb2)
            if (byFavoriteThenName != 0) {
                byFavoriteThenName
            } else {
                compareValues(mb1.mailbox.id, mb2.mailbox.id)
            }
        }

        fun empty(mailbox: Mailbox2): DashboardMailbox {
            // Passing -1 as the selected id leaves the mailbox unselected unless its own id is -1.
            // The mailbox gets the default drawer items.
            return from(mailbox, -1, DrawerItemsBuilder.getDefaultItems())
        }

        fun from(
            mailbox: Mailbox2,
            mailboxId: Long,
            items: List<NavigationItem>
        ): DashboardMailbox {
            // The item list is copied into a new mutable list. A null unconfirmed flag counts as
            // confirmed, so such a mailbox is visible.
            return DashboardMailbox(
                mailbox = mailbox,
                isSelected = mailbox.id == mailboxId,
                items = items.toMutableList(),
                isVisible = !(mailbox.unconfirmed ?: false),
                isFavorite = mailbox.favorite.orFalse()
            )
        }
    }
}
