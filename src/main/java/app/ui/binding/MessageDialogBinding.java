/*
 * Binds a message dialog layout under a ConstraintLayout root: a header image, title and body
 * text, primary and secondary MaterialButtons, and a Guideline. bind finds all six by id beneath
 * the root in body, guideline, header, primary, secondary, title order. It throws a
 * NullPointerException naming the first view that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.melvinia.android.R;

public final class MessageDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  /**
   * A Guideline is an invisible ConstraintLayout helper, but it still needs its id in the layout,
   * or bind fails like it would for any visible view.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView header;

  /**
   * Both buttons are typed as MaterialButton, so a plain Button under these ids fails the typed
   * assignment with a ClassCastException.
   */
  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final TextView title;

  private MessageDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
      @NonNull Guideline guideline, @NonNull ImageView header,
      @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.guideline = guideline;
    this.header = header;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Ids such as title and body are plain names searched only beneath rootView, so bind must be
   * given the dialog's own root. A different root that happens to contain views with the same ids
   * and types would bind without error.
   */
  public static MessageDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MessageDialogBinding((ConstraintLayout) rootView, body, guideline, header,
          primaryButton, secondaryButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
