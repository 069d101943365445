/*
 * Binds the date row's hint and field views from the source view and clears both on unbind; a
 * second unbind throws IllegalStateException, so it may run only once.
 */
package net.melvinia.android.domain.conversations.fields.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.c.a;

public class CustomFieldDateViewHolder_ViewBinding implements Unbinder {
  private CustomFieldDateViewHolder target;

  @UiThread
  public CustomFieldDateViewHolder_ViewBinding(CustomFieldDateViewHolder target, View source) {
    this.target = target;

    // Both views are looked up in the row view passed to the constructor.
    target.hint = a.c(source, 2131296564, "field 'hint'", TextView.class);
    target.field = a.c(source, 2131296566, "field 'field'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomFieldDateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hint = null;
    target.field = null;
  }
}
