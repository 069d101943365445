/*
 * Maps each server folder key to its drawer icon and drawer category, and decides which folders
 * show a count. Lookup goes through from, which matches a raw key string against each constant.
 */
package net.melvinia.android.domain.dashboard.model

import androidx.annotation.DrawableRes
import net.melvinia.android.R
import app.drawer.NavItemType as FolderCategory

enum class FolderType(
    val type: String,
    @DrawableRes val iconResId: Int,
    val folderType: FolderCategory) {
    UNASSIGNED("open", R.drawable.ic_folder, FolderCategory.FOLDER),
    MINE("mytickets", R.drawable.ic_person, FolderCategory.FOLDER),
    NEEDS_ATTENTION("needs_attn", R.drawable.ic_star_outline, FolderCategory.FOLDER),
    DRAFTS("drafts", R.drawable.ic_edit, FolderCategory.FOLDER),
    LATER("later", R.drawable.ic_clock_large, FolderCategory.FOLDER),
    ASSIGNED("assigned", R.drawable.ic_assigned, FolderCategory.FOLDER),
    CLOSED("closed", R.drawable.ic_archive, FolderCategory.FOLDER),
    SPAM("spam", R.drawable.ic_flag, FolderCategory.FOLDER),
    TEAM("team", R.drawable.ic_team, FolderCategory.TEAM),
    SMART("smart", R.drawable.ic_filter_list, FolderCategory.SMART_FOLDER);

    /**
     * Assigned and closed folders grow without bound, so neither the drawer nor the title shows
     * their count.
     */
    fun folderCountEnabled(): Boolean = this != ASSIGNED && this != CLOSED

    companion object {
        /**
         * Scans the constants in declaration order for an exact, case-sensitive key match, so
         * from("needs_attn") gives NEEDS_ATTENTION. A null key, "Open" or any unknown key throws
         * IllegalArgumentException instead of falling back to a default.
         */
        fun from(type: String?): FolderType {
            return values().firstOrNull { it.type == type }
                ?: throw IllegalArgumentException("\"$type\" is not a valid FolderType")
        }
    }
}
