/*
 * Gives typed access to the dropdown custom-field layout: a TextInputLayout root whose one
 * required child is a TextInputEditText with ID customFieldInputText. It follows the same steps as
 * the date field holder and differs only in the layout it inflates. Both bind the same child ID
 * and expose the root through getRoot and through the layout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.melvinia.android.R;

public final class CustomFieldDropdownBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText customFieldInputText;

  @NonNull
  public final TextInputLayout layout;

  private CustomFieldDropdownBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText customFieldInputText, @NonNull TextInputLayout layout) {
    this.rootView = rootView;
    this.customFieldInputText = customFieldInputText;
    this.layout = layout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFieldDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent. The explicit addView then attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_custom_field_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFieldDropdownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.customFieldInputText;
      TextInputEditText customFieldInputText = ViewBindings.findChildViewById(rootView, id);
      if (customFieldInputText == null) {
        break missingId;
      }

      // layout and rootView end up referring to the same TextInputLayout. A root of any other type
      // fails this cast with ClassCastException before the holder is built.
      TextInputLayout layout = (TextInputLayout) rootView;

      return new CustomFieldDropdownBinding((TextInputLayout) rootView, customFieldInputText,
          layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
