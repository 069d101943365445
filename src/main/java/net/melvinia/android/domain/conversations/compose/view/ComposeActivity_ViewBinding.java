/*
 * Assigns the compose activity's view fields from the given root view by id, and unbind sets them
 * back to null so the activity no longer holds those views.
 */
package net.melvinia.android.domain.conversations.compose.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.melvinia.android.R;
import net.melvinia.android.common.ui.composer.ComposerView;
import net.melvinia.android.common.ui.loader.LoaderView;
import net.melvinia.android.domain.conversations.attachments.view.AttachmentsView;
import net.melvinia.android.domain.conversations.compose.fields.view.ComposeFieldsView;

public class ComposeActivity_ViewBinding implements Unbinder {
    private ComposeActivity target;

    /**
     * Each lookup needs the id to exist with the expected type; the quoted field name is used in
     * the error raised when it does not.
     */
    @UiThread
    public ComposeActivity_ViewBinding(ComposeActivity target, View view) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.fieldsView = Utils.findRequiredViewAsType(view, R.id.fieldsView, "field 'fieldsView'", ComposeFieldsView.class);
        target.bodyView = Utils.findRequiredViewAsType(view, R.id.bodyView, "field 'bodyView'", ComposerView.class);
        target.bottomBarView = Utils.findRequiredViewAsType(view, R.id.bottomBarView, "field 'bottomBarView'", ComposeActionsBar.class);
        target.historyView = Utils.findRequiredViewAsType(view, R.id.historyView, "field 'historyView'", ThreadHistoryView.class);
        target.attachmentsView = Utils.findRequiredViewAsType(view, R.id.attachmentsView, "field 'attachmentsView'", AttachmentsView.class);
        target.loaderView = Utils.findRequiredViewAsType(view, R.id.loaderView, "field 'loaderView'", LoaderView.class);
    }

    /**
     * target is cleared before the fields, so a second unbind finds null and throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        ComposeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.fieldsView = null;
        target.bodyView = null;
        target.bottomBarView = null;
        target.historyView = null;
        target.attachmentsView = null;
        target.loaderView = null;
    }
}
