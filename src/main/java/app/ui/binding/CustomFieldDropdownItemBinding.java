/*
 * Gives callers typed access to the text of an inflated dropdown row. inflate builds the row and
 * hands it to bind, which casts the root to TextView and stores that one view in both fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.melvinia.android.R;

/**
 * Binding for item_dropdown, one row of the custom-field dropdown popup. The row is a single
 * TextView, so the root and customFieldInputText are the same view.
 */
public final class CustomFieldDropdownItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView customFieldInputText;

  private CustomFieldDropdownItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
    this.customFieldInputText = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFieldDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is done by hand below, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFieldDropdownItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a TextView fails this cast with a ClassCastException.
    return new CustomFieldDropdownItemBinding((TextView) rootView);
  }
}
