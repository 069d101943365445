/*
 * Binds four view fields of a users screen from a source view and releases them in unbind. Three
 * lookups use literal resource ids and one uses an id from a library R class. A missing view, or
 * one whose class does not match, stops binding with an exception.
 */
package net.melvinia.android.domain.conversations.users.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.ktx.R;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.melvinia.android.common.ui.MessageView;
import net.melvinia.android.common.ui.loader.LoaderView;

public class UsersActivity_ViewBinding implements Unbinder {
    private UsersActivity target;

    @UiThread
    public UsersActivity_ViewBinding(UsersActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, 2131297119, "field 'toolbar'", Toolbar.class);
        target.usersList = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'usersList'", RecyclerView.class);
        target.messageView = Utils.findRequiredViewAsType(source, 2131296856, "field 'messageView'", MessageView.class);
        target.loaderView = Utils.findRequiredViewAsType(source, 2131296792, "field 'loaderView'", LoaderView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UsersActivity target = this.target;
        // The target reference is the only record of whether fields are still bound, so a repeated
        // unbind is caught here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.usersList = null;
        target.messageView = null;
        target.loaderView = null;
    }
}
