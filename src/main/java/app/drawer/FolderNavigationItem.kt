/*
 * Wraps a DashboardFolder as a drawer row and reads title, icon, selection and types from that
 * folder on each access instead of storing them. The three subclasses differ only in type, which
 * lets callers tell team, smart and other folders apart. Each subclass keeps its own count, which
 * defaults to the folder's count but can be set at construction.
 */
package app.drawer

import net.melvinia.android.domain.dashboard.model.DashboardFolder
import net.melvinia.android.domain.dashboard.model.FolderType

sealed class FolderNavigationItem : NavigationItem {
    abstract fun getCount(): Long
    abstract fun getFolder(): DashboardFolder

    /**
     * A folder with a null name shows an empty title.
     */
    override val title: String
        get() = getFolder().name ?: ""

    val iconResId: Int
        get() = getFolder().type.iconResId

    override val isSelected: Boolean
        get() = getFolder().isSelected

    val folderType: FolderType
        get() = getFolder().type

    override val dashboardFolder: DashboardFolder
        get() = getFolder()

    override val isClickable: Boolean
        get() = true

    /**
     * The row type comes from the folder type's own mapping, so DrawerItemsBuilder's count filter
     * only runs when that mapping yields NavItemType.FOLDER.
     */
    override val itemType: NavItemType
        get() = getFolder().type.folderType

    data class Default(
        private val folder: DashboardFolder,
        private val count: Long = folder.count
    ) : FolderNavigationItem() {
        override fun getFolder(): DashboardFolder = folder
        override fun getCount(): Long = count
    }

    data class Team(
        private val folder: DashboardFolder,
        private val count: Long = folder.count
    ) : FolderNavigationItem() {
        override fun getFolder(): DashboardFolder = folder
        override fun getCount(): Long = count
    }

    data class Smart(
        private val folder: DashboardFolder,
        private val count: Long = folder.count
    ) : FolderNavigationItem() {
        override fun getFolder(): DashboardFolder = folder
        override fun getCount(): Long = count
    }
}
