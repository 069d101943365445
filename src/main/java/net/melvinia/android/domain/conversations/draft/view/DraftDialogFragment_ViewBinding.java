/*
 * Binds and clears the fragment's @BindView fields: the constructor fills each one from the source
 * view, and unbind nulls them all so the fragment keeps no views after its view is destroyed.
 */
package net.melvinia.android.domain.conversations.draft.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.c.a;

import net.melvinia.android.common.ui.loader.LoaderView;

public class DraftDialogFragment_ViewBinding implements Unbinder {
  private DraftDialogFragment target;

  @UiThread
  public DraftDialogFragment_ViewBinding(DraftDialogFragment target, View source) {
    this.target = target;

    target.cancelButton = a.c(source, 2131296595, "field 'cancelButton'", TextView.class);
    target.saveButton = a.c(source, 2131296599, "field 'saveButton'", TextView.class);
    target.discardButton = a.c(source, 2131296597, "field 'discardButton'", TextView.class);
    target.loaderView = a.c(source, 2131296792, "field 'loaderView'", LoaderView.class);
    // The container is held as a plain View, so this call takes no class argument.
    target.draftContainer = a.b(source, 2131296596, "field 'draftContainer'");
    target.dialogMsg = a.c(source, 2131296598, "field 'dialogMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftDialogFragment target = this.target;
    // A second unbind throws instead of doing nothing, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelButton = null;
    target.saveButton = null;
    target.discardButton = null;
    target.loaderView = null;
    target.draftContainer = null;
    target.dialogMsg = null;
  }
}
