/*
 * Drives the contextual action bar for bulk conversation actions. It inflates the drafts or
 * general menu when the mode starts and shows or hides the delete, snooze and workflows items from
 * the activity's flags each time the mode is prepared. It passes item clicks and the end of the
 * mode on to the conversations view.
 */
package net.melvinia.android.domain.mailboxes.view

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.ActionMode
import net.melvinia.android.R
import app.ui.binding.ConversationsActivityBinding

internal class BulkActionModeCallback(
    val isDrafts: Boolean,
    val activity: ConversationsActivity,
    val binding: ConversationsActivityBinding
) : ActionMode.Callback {
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        binding.conversationsView.onBulkMenuItemSelected(item)
        // Returning true reports every click as handled here.
        return true
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        activity.menuInflater.inflate(if (isDrafts) R.menu.bulk_action_drafts else R.menu.bulk_action, menu)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        // findItem returns null when the inflated menu lacks that id, and the safe call then skips
        // the item.
        menu.findItem(R.id.menu_bulk_delete)?.isVisible = activity.bulkConversationDeleteMenuItemVisible
        menu.findItem(R.id.menu_bulk_snooze)?.isVisible = activity.bulkSnoozeMenuItemVisible
        menu.findItem(R.id.menu_bulk_workflows)?.isVisible = activity.bulkWorkflowsMenuItemVisible
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        binding.conversationsView.onActionModeDestroyed()
    }
}
