/*
 * Binds the input row's edit text and its surrounding layout from the source view and clears both
 * on unbind.
 */
package net.melvinia.android.domain.conversations.fields.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.c.a;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class CustomFieldInputViewHolder_ViewBinding implements Unbinder {
  private CustomFieldInputViewHolder target;

  @UiThread
  public CustomFieldInputViewHolder_ViewBinding(CustomFieldInputViewHolder target, View source) {
    this.target = target;

    // Both fields are typed to the Material text classes the holder declares.
    target.field = a.c(source, 2131296566, "field 'field'", TextInputEditText.class);
    target.fieldLayout = a.c(source, 2131296565, "field 'fieldLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomFieldInputViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw at the null check instead of touching the
    // row again.
    this.target = null;

    target.field = null;
    target.fieldLayout = null;
  }
}
