/*
 * Holds typed references to the views of the add-contact-info item layout: an action button, a
 * text input with its edit field, a loading indicator and a value label. Callers get an instance
 * either from inflate, which creates the layout and hands its root to bind, or from bind on an
 * existing view. bind resolves every child by id and fails fast if any one is absent, so all
 * public fields are non-null once construction succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.melvinia.android.R;

public final class AddContactInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnAction;

  @NonNull
  public final TextInputLayout input;

  /**
   * The edit field is bound apart from its TextInputLayout wrapper; text lives on inputEditText,
   * while hint and error display belong to input.
   */
  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final TextView value;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   */
  private AddContactInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnAction,
      @NonNull TextInputLayout input, @NonNull TextInputEditText inputEditText,
      @NonNull ProgressBar loadingIndicator, @NonNull TextView value) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.input = input;
    this.inputEditText = inputEditText;
    this.loadingIndicator = loadingIndicator;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the five children in a fixed order and writes each id into id just before its lookup,
   * so the exception names the first one not found; with btnAction present and input absent, the
   * message carries the resource name of R.id.input. The root itself must be a ConstraintLayout,
   * or the final cast throws ClassCastException.
   */
  @NonNull
  public static AddContactInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and throw.
    int id;
    missingId: {
      id = R.id.btnAction;
      ImageButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputLayout input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.inputEditText;
      TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new AddContactInfoBinding((ConstraintLayout) rootView, btnAction, input, inputEditText,
          loadingIndicator, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AddContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, which is
    // what bind needs; parent still supplies layout params, and attaching is then done by hand.
    View root = inflater.inflate(R.layout.item_customer_list_add_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
