/*
 * Binds a discard confirmation under a ConstraintLayout root: a message and cancel and discard
 * buttons, all BaselineGridTextView, plus a container field that is the root itself. bind looks up
 * the three text views by id and throws on the first missing one.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melvinia.android.R;
import net.melvinia.android.common.ui.BaselineGridTextView;

public final class DraftDiscardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaselineGridTextView message;

  @NonNull
  public final BaselineGridTextView cancelButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final BaselineGridTextView discardButton;

  private DraftDiscardBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaselineGridTextView message, @NonNull BaselineGridTextView cancelButton,
      @NonNull ConstraintLayout container, @NonNull BaselineGridTextView discardButton) {
    this.rootView = rootView;
    this.message = message;
    this.cancelButton = cancelButton;
    this.container = container;
    this.discardButton = discardButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DraftDiscardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.discardConfirmMessage;
      BaselineGridTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Uses the same id resource as DraftBinding's cancel view, but here the view must be a
      // BaselineGridTextView, or the typed assignment throws a ClassCastException.
      id = R.id.draftCancelButton;
      BaselineGridTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by id, so container and getRoot return the same
      // object. id still names the cancel button at this point, and a wrong root type throws a
      // ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.draftDiscardButton;
      BaselineGridTextView discardButton = ViewBindings.findChildViewById(rootView, id);
      if (discardButton == null) {
        break missingId;
      }

      return new DraftDiscardBinding((ConstraintLayout) rootView, message, cancelButton, container,
          discardButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
