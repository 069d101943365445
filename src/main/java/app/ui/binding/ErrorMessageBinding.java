/*
 * Gives typed access to the view_error_message layout, whose root is a LinearLayout, through three
 * required descendants: a retry Button, a BaselineGridTextView title and an ImageView. inflate
 * creates the tree, attaches it only on request and passes it to bind, and bind can also wrap an
 * existing tree. bind checks the three ids in a fixed order and throws a NullPointerException
 * naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melvinia.android.R;
import net.melvinia.android.common.ui.BaselineGridTextView;

public final class ErrorMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button errorMessageRetryButton;

  @NonNull
  public final BaselineGridTextView errorMessageTitle;

  @NonNull
  public final ImageView errorMessageViewImage;

  /**
   * Private, so bind is the only source of instances, and each argument has passed its null check
   * there.
   */
  private ErrorMessageBinding(@NonNull LinearLayout rootView, @NonNull Button errorMessageRetryButton,
      @NonNull BaselineGridTextView errorMessageTitle, @NonNull ImageView errorMessageViewImage) {
    this.rootView = rootView;
    this.errorMessageRetryButton = errorMessageRetryButton;
    this.errorMessageTitle = errorMessageTitle;
    this.errorMessageViewImage = errorMessageViewImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout params, then attached by hand only on request.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_error_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorMessageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run retry button, title, then image, and a failure breaks to the error path with id
    // set. With the title and image both absent, the message names errorMessageTitle.
    missingId: {
      id = R.id.errorMessageRetryButton;
      Button errorMessageRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageRetryButton == null) {
        break missingId;
      }

      id = R.id.errorMessageTitle;
      // The target type is inferred from the assignment, so a view with this id that is not a
      // BaselineGridTextView throws ClassCastException.
      BaselineGridTextView errorMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageTitle == null) {
        break missingId;
      }

      id = R.id.errorMessageViewImage;
      ImageView errorMessageViewImage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageViewImage == null) {
        break missingId;
      }

      // The root cast happens after all lookups, so a root that is not a LinearLayout throws
      // ClassCastException only once every child has been found.
      return new ErrorMessageBinding((LinearLayout) rootView, errorMessageRetryButton,
          errorMessageTitle, errorMessageViewImage);
    }
    // Only a break reaches this point, so id is the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
