/*
 * Looks up the name and email views of a customer suggestion row and keeps them in typed fields.
 * Both inflate overloads end in bind; the one-argument form inflates with no parent and no
 * attachment. bind checks the required ids in order inside a labelled block and leaves it at the
 * first lookup that returns null. Because id still holds that view's id, the exception names
 * exactly the missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melvinia.android.R;

/**
 * Name and email of one customer suggestion, from R.layout.item_customer_search. The root must be
 * a LinearLayout.
 */
@SuppressWarnings("ALL")
public final class CustomerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final TextView customerEmail;

  private CustomerItemBinding(@NonNull LinearLayout rootView, @NonNull TextView customerName,
      @NonNull TextView customerEmail) {
    this.rootView = rootView;
    this.customerName = customerName;
    this.customerEmail = customerEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the row root's XML layout attributes do not become layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
      parent,
      boolean attachToParent) {
    // The row is inflated unattached and added below, so bind always receives the row root rather
    // than the parent.
    View root = inflater.inflate(R.layout.item_customer_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.customerSuggestionName;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.customerSuggestionEmail;
      TextView customerEmail = ViewBindings.findChildViewById(rootView, id);
      if (customerEmail == null) {
        break missingId;
      }

      return new CustomerItemBinding((LinearLayout) rootView, customerName, customerEmail);
    }
    // getResourceName turns the failing numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
