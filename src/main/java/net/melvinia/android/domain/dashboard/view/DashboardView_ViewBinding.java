/*
 * Binds the two child views of a dashboard view, a list and a bottom navigation view, from a
 * source view, and nulls both on unbind. Each lookup must find a view of the stated class under
 * its id, or binding fails.
 */
package net.melvinia.android.domain.dashboard.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.preference.ktx.R;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.melvinia.android.domain.mailboxes.view.MailboxNavigationBottomView;

public class DashboardView_ViewBinding implements Unbinder {
    private DashboardView target;

    @UiThread
    public DashboardView_ViewBinding(DashboardView target, View source) {
        this.target = target;

        // The list's id comes from a library R class, while the bottom view below is found by a
        // literal id.
        target.dashboardView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'dashboardView'", RecyclerView.class);
        target.dashboardBottom = Utils.findRequiredViewAsType(source, 2131296572, "field 'dashboardBottom'", MailboxNavigationBottomView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DashboardView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dashboardView = null;
        target.dashboardBottom = null;
    }
}
