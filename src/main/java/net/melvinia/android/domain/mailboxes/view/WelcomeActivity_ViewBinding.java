/*
 * Binds the error message view and the dashboard list of the welcome screen from a source view,
 * and nulls both on unbind. Each lookup requires the view to exist with the stated class.
 */
package net.melvinia.android.domain.mailboxes.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.melvinia.android.R;
import net.melvinia.android.common.ui.ErrorMessageView;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        target.errorMessageView = Utils.findRequiredViewAsType(source, R.id.welcomeErrorMessageView, "field 'errorMessageView'", ErrorMessageView.class);
        target.dashboardView = Utils.findRequiredViewAsType(source, R.id.welcome_dashboard, "field 'dashboardView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeActivity target = this.target;
        // A repeated call throws here. The target is cleared before its fields, so this binding
        // stops holding the screen once unbind begins.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.errorMessageView = null;
        target.dashboardView = null;
    }
}
