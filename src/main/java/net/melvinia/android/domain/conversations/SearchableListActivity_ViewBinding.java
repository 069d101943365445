/*
 * Binds the activity's toolbar, list, message and loader fields to views looked up by id in a
 * source view, and clears them again on unbind.
 */
package net.melvinia.android.domain.conversations;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.melvinia.android.R;
import net.melvinia.android.common.ui.MessageView;
import net.melvinia.android.common.ui.loader.LoaderView;

public class SearchableListActivity_ViewBinding implements Unbinder {
  private SearchableListActivity target;

  @UiThread
  public SearchableListActivity_ViewBinding(SearchableListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the exception
    // message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contentList = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'contentList'", RecyclerView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'messageView'", MessageView.class);
    target.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderView'", LoaderView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SearchableListActivity target = this.target;
    // A second unbind throws, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.contentList = null;
    target.messageView = null;
    target.loaderView = null;
  }
}
