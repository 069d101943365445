/*
 * Callbacks that carry dashboard screen events onward, such as refreshes, selections, folder
 * clicks and a finished mailbox load.
 */
package app.dashboard2;

import net.melvinia.android.data.Mailbox2;
import net.melvinia.android.domain.dashboard.model.DashboardFolder;

public interface DashboardActions {
    void onRefresh();

    void onPositionSelected(Integer position);

    void onFolderIdSelected(Long folderId);

    void onFolderClicked(DashboardFolder folder);

    void onDataLoaded(Mailbox2 mailbox);
}
