/*
 * Binds the date custom-field layout, a TextInputLayout root wrapping a single TextInputEditText.
 * inflate creates the layout and passes its root to bind. bind looks up the edit text by ID and
 * exposes the root twice: through getRoot and as the public layout field. If the edit text is
 * absent, a NullPointerException names customFieldInputText.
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

public final class CustomFieldDateBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText customFieldInputText;

  @NonNull
  public final TextInputLayout layout;

  private CustomFieldDateBinding(@NonNull TextInputLayout rootView,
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
  public static CustomFieldDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the view is returned detached and the caller adds it later. With
    // true it is added to parent immediately, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_custom_field_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFieldDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.customFieldInputText;
      TextInputEditText customFieldInputText = ViewBindings.findChildViewById(rootView, id);
      if (customFieldInputText == null) {
        break missingId;
      }

      // There is only one ID lookup, so the error path can only ever report customFieldInputText.
      // The root is cast rather than searched for, and a non-TextInputLayout root throws
      // ClassCastException here.
      TextInputLayout layout = (TextInputLayout) rootView;

      return new CustomFieldDateBinding((TextInputLayout) rootView, customFieldInputText, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
