package net.melvinia.android.domain.dashboard.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import bindings.MailboxItemBinding
import com.melvinia.common.extensions.layoutInflater
import com.melvinia.presentation.model.ViewsUi
import app.drawer.DrawerItemsBuilder
import app.drawer.FolderNavigationItem
import app.drawer.NavigationItem
import expandablerecyclerview.ChildViewHolder
import expandablerecyclerview.ExpandableRecyclerAdapter
import expandablerecyclerview.ParentViewHolder
import net.melvinia.android.data.Mailbox2
import net.melvinia.android.domain.dashboard.model.DashboardFolder
import net.melvinia.android.domain.dashboard.model.DashboardMailbox
import net.melvinia.android.domain.dashboard.model.DashboardViewModel
import net.melvinia.android.domain.dashboard.view.expandablerecyclerview.model.Parent
import net.melvinia.android.domain.mailboxes.view.drawer.adapter.BaseDrawerViewHolder
import net.melvinia.android.domain.mailboxes.view.drawer.adapter.DrawerViewHolderFactory
import viewholder.MailboxParentViewHolder

/**
 * Expandable list whose parents are visible mailboxes and whose children are their navigation
 * items. Selections are forwarded to the listener.
 */
class DashboardMultiAdapter(
    context: Context,
    private val viewHolderFactory: DrawerViewHolderFactory,
    private val listener: Listener,
    viewModel: DashboardViewModel
) : ExpandableRecyclerAdapter<DashboardMailbox, NavigationItem>(viewModel.allVisibleMailboxes()) {

    /**
     * Indexed by parent position in getChildViewType and updateViews, so its order must match the
     * list given to the base adapter.
     */
    private val mailboxes: List<DashboardMailbox> = viewModel.allVisibleMailboxes()
    private val inflater: LayoutInflater = context.layoutInflater()

    init {
        parentExpandListener = object : ExpandableRecyclerAdapter.ParentExpandListener {
            // The parent is marked expanded and its row refreshed before the listener hears of the
            // selection.
            override fun onParentExpanded(position: Int) {
                val mailbox = parentList[position]
                parentList[position].isExpanded = true
                notifyParentChanged(position)
                listener.onMailboxSelected(mailbox.mailbox)
            }

            override fun onParentCollapsed(position: Int) {
                parentList[position].isExpanded = false
                notifyParentChanged(position)
            }
        }
    }

    /**
     * Compares a list of folders with the children of a [DashboardMailbox] to see if any folders have
     * updated, so we can tell the adapter that the children have changed.
     */
    private fun childrenChanged(list: List<NavigationItem>, mailbox: DashboardMailbox): Boolean {
        val childList = mailbox.childList
        if (list.size != childList.size) {
            return true
        }

        // Only positions where both items have a counter are compared. For two lists of 3, a title
        // change on an item without a counter returns false.
        return list.indices.any { i ->
            val folder = childList[i]
            val additionalFolder = list[i]
            // If this folder has a counter and the additional folder also has one, lets check whether the count
            // or the title changed

            folder is FolderNavigationItem && additionalFolder is FolderNavigationItem &&
                (folder.getCount() != additionalFolder.getCount() || folder.title != additionalFolder.title)
        }
    }

    /**
     * The position parameters exist only to match the binding signature.
     */
    @Suppress("UNUSED_PARAMETER")
    fun bindChildViewHolder(
        childViewHolder: BaseDrawerViewHolder,
        parentPosition: Int,
        childPosition: Int,
        child: NavigationItem,
    ) {
        childViewHolder.bind(child, listener)
    }

    @Suppress("UNUSED_PARAMETER")
    fun bindParentViewHolder(
        parentViewHolder: MailboxParentViewHolder,
        parentPosition: Int,
        parent: DashboardMailbox
    ) {
        parentViewHolder.bind(parent)
    }

    override fun onCreateChildViewHolder(childViewGroup: ViewGroup, childViewType: Int): BaseDrawerViewHolder {
        // Child view types are the item type's ordinal plus one, and this turns them back into the
        // ordinal for the factory. For example, ordinal 2 is type 3, which becomes 2 again.
        return viewHolderFactory.createViewHolder(childViewGroup, childViewType - 1)
    }

    override fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int): ParentViewHolder {
        val binding = MailboxItemBinding.inflate(inflater, parentViewGroup, false)
        return MailboxParentViewHolder(binding)
    }

    /**
     * If the children (folders) of the expanded mailbox have changed, we want to refresh the adapter with the
     * updated items.
     */
    fun updateViews(viewsUi: ViewsUi) {

        // -1 means no mailbox is expanded, and then nothing is refreshed. Only the expanded
        // mailbox's children are ever replaced.
        val expandedItemIndex = expandedParentIndex()

        if (expandedItemIndex > -1) {
            // Removal is notified with the old size before insertion with the new size, so adapter
            // positions never refer to items that no longer exist.
            val dashboardMailbox = mailboxes[expandedItemIndex]
            // Build the new list of folders
            val drawerItems = DrawerItemsBuilder.buildItems(viewsUi)
            // Ensure that folders have actually changed from the current mailbox children
            if (childrenChanged(drawerItems, dashboardMailbox)) {

                // Keep the size of the existing list of children
                val oldSize = dashboardMailbox.childList.size

                // Clear any existing children
                dashboardMailbox.childList.clear()

                // Notify the adapter that items were removed
                notifyChildrenRemoved(expandedItemIndex, 0, oldSize)

                // Add the items to the mailbox
                dashboardMailbox.updateFolders(drawerItems.toMutableList())

                // Notify the adapter that items were added
                notifyChildrenInserted(expandedItemIndex, 0, drawerItems.size)
            }
        }
    }

    override fun getChildViewType(parentPosition: Int, childPosition: Int): Int {
        val mailbox = mailboxes[parentPosition]
        val navigationItem = mailbox.getFolder(childPosition)
        // Kept in step with the minus one in onCreateChildViewHolder.
        return navigationItem.itemType.ordinal + 1
    }

    override fun onBindChildViewHolder(
        childViewHolder: ChildViewHolder,
        parentPosition: Int,
        childPosition: Int,
        child: Any
    ) {
        // The casts hold only for holders made by the onCreate methods above.
        bindChildViewHolder(childViewHolder as BaseDrawerViewHolder, parentPosition, childPosition, child as NavigationItem)
    }

    override fun onBindParentViewHolder(
        parentViewHolder: ParentViewHolder,
        parentPosition: Int,
        parent: Parent<NavigationItem>
    ) {
        bindParentViewHolder(parentViewHolder as MailboxParentViewHolder, parentPosition, parent as DashboardMailbox)
    }

    interface Listener {
        fun onFolderSelected(folder: DashboardFolder)
        fun onMailboxSelected(mailbox: Mailbox2)
    }
}
