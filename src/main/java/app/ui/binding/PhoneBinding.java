/*
 * Binds a phone row of the customer profile to typed fields for its location label and its number.
 * inflate creates item_customer_list_phone against parent without attaching it, adds it when
 * asked, and passes it to bind. bind looks up phoneLocation and then phoneNumber in a labelled
 * block, and reports the first missing one by resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melvinia.android.R;

/**
 * Binding for a customer profile phone row: the number and where it is (home, work...).
 */
public final class PhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView phoneLocation;

  @NonNull
  public final TextView phoneNumber;

  private PhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView phoneLocation,
      @NonNull TextView phoneNumber) {
    this.rootView = rootView;
    this.phoneLocation = phoneLocation;
    this.phoneNumber = phoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the message after the block names whichever view was missing.
    // When both views are present, the method returns inside the block and this value goes unused.
    int id;
    missingId: {
      id = R.id.phoneLocation;
      TextView phoneLocation = ViewBindings.findChildViewById(rootView, id);
      if (phoneLocation == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      // A root other than a LinearLayout fails this cast.
      return new PhoneBinding((LinearLayout) rootView, phoneLocation, phoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates item_customer_list_phone without attaching, then adds it to parent when
   * attachToParent is true.
   */
  @NonNull
  public static PhoneBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_customer_list_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
