/*
 * Binds a small email selector item made of an email text view and an icon inside a
 * ConstraintLayout root. inflate builds the layout and defers to bind, which looks up both
 * children by id and throws a NullPointerException naming whichever is absent first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melvinia.android.R;

public final class CustomerEmailSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView email;

  @NonNull
  public final ImageView icEmail;

  private CustomerEmailSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView email, @NonNull ImageView icEmail) {
    this.rootView = rootView;
    this.email = email;
    this.icEmail = icEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks email before icEmail, so when both are absent the error names R.id.email only.
   */
  @NonNull
  public static CustomerEmailSelectorBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and throw.
    int id;
    missingId: {
      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.icEmail;
      ImageView icEmail = ViewBindings.findChildViewById(rootView, id);
      if (icEmail == null) {
        break missingId;
      }

      return new CustomerEmailSelectorBinding((ConstraintLayout) rootView, email, icEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CustomerEmailSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the item root that bind casts. parent is still
    // passed for layout params and is only added to when attachToParent is true.
    View root = inflater.inflate(R.layout.item_customer_email_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
