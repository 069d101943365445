/*
 * Binds a layout whose root is a text input layout wrapping a single edit field. bind finds the
 * edit field by id and takes the root itself as the layout field, then builds the binding or
 * throws naming the missing id.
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

public final class CustomFieldTextBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText customFieldInput;

  @NonNull
  public final TextInputLayout customFieldLayout;

  private CustomFieldTextBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText customFieldInput, @NonNull TextInputLayout customFieldLayout) {
    this.rootView = rootView;
    this.customFieldInput = customFieldInput;
    this.customFieldLayout = customFieldLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFieldTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_custom_field_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFieldTextBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The field is customFieldInput but the id looked up is customFieldInputText; renaming
      // either side must keep this line in step with the layout.
      id = R.id.customFieldInputText;
      TextInputEditText customFieldInput = ViewBindings.findChildViewById(rootView, id);
      if (customFieldInput == null) {
        break missingId;
      }

      // No lookup is done here because the root is the layout itself: customFieldLayout and
      // getRoot() return the same object, and a root of another class fails this cast.
      TextInputLayout customFieldLayout = (TextInputLayout) rootView;

      return new CustomFieldTextBinding((TextInputLayout) rootView, customFieldInput,
          customFieldLayout);
    }
    // Only the edit field can be missing here, so the message always names customFieldInputText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
