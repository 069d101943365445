/*
 * Binds five views of the conversations screen from a source view and releases them on unbind: a
 * drawer layout, its content container, a toolbar and two nested screen views. The constructor
 * looks them up in field order, and each lookup throws if the id is missing or the view has a
 * different class. A layout change that drops or retypes one of these views therefore fails at
 * bind time, not later. unbind clears the same five fields and rejects a second call.
 */
package net.melvinia.android.domain.mailboxes.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.melvinia.android.R;
import net.melvinia.android.domain.conversations.preview.view.ConversationsView;
import net.melvinia.android.domain.conversations.toolbar.view.SessionToolbar;
import net.melvinia.android.domain.dashboard.view.DashboardView;

public class ConversationsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind.
     */
    private ConversationsActivity target;

    @UiThread
    public ConversationsActivity_ViewBinding(ConversationsActivity target, View source) {
        this.target = target;

        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SessionToolbar.class);
        target.dashboardView = Utils.findRequiredViewAsType(source, R.id.dashboardView, "field 'dashboardView'", DashboardView.class);
        target.conversationsView = Utils.findRequiredViewAsType(source, R.id.conversationsView, "field 'conversationsView'", ConversationsView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConversationsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.drawerLayout = null;
        target.content = null;
        target.toolbar = null;
        target.dashboardView = null;
        target.conversationsView = null;
    }
}
