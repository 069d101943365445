/*
 * Maps a drawer view type number to a new holder. The number is turned back into a NavItemType,
 * and each type picks the holder class that draws it.
 */
package net.melvinia.android.domain.mailboxes.view.drawer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.drawer.NavItemType

class DrawerViewHolderFactory(
    private val inflater: LayoutInflater
) {

    /**
     * viewType must be an ordinal that NavItemType.fromOrdinal accepts. The when has no else
     * branch, so it covers every value that call can return, and three folder-like types share
     * FolderViewHolder.
     */
    fun createViewHolder(parent: ViewGroup, viewType: Int): BaseDrawerViewHolder {
        val navType = NavItemType.fromOrdinal(viewType)
        return when (navType) {
            NavItemType.FOLDER, NavItemType.SMART_FOLDER, NavItemType.TEAM -> FolderViewHolder.create(
                inflater,
                parent
            )
            NavItemType.GROUP_HEADER -> GroupHeaderViewHolder.create(inflater, parent)
            NavItemType.DIVIDER -> DividerViewHolder.create(inflater, parent)
            NavItemType.LOADER -> LoaderViewHolder.create(inflater, parent)
            NavItemType.VIEWS_CONVO_LIMIT_ERROR -> ConversationLimitErrorViewHolder.create(parent)
        }
    }
}
