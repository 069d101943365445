/*
 * Holds typed references to the four views of an add-link layout, which are a title, a text input,
 * and cancel and OK buttons, under a ConstraintLayout root. The static bind method finds each view
 * beneath a given root and builds the holder only when all of them are present. getRoot then hands
 * back that same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melvinia.android.R;

public final class AddLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView title;

  private AddLinkBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
      @NonNull AppCompatEditText input, @NonNull Button okButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.input = input;
    this.okButton = okButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the four views in a fixed order, and the first one not found stops the search. With
   * several views missing, only the earliest is named in the thrown NullPointerException. A view
   * of the wrong type, or a root that is not a ConstraintLayout, fails with a ClassCastException
   * instead.
   */
  public static AddLinkBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addLinkCancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.addLinkInput;
      AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.addLinkOkButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.addLinkTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AddLinkBinding((ConstraintLayout) rootView, cancelButton, input, okButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
