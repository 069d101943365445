/*
 * Binds an error block that is already inflated; there is no inflate here, so callers pass in a
 * view they obtained elsewhere. bind checks title, message and button in that order. It breaks out
 * of the labelled block at the first null and reports that id by resource name in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melvinia.android.R;

/**
 * Binding for the inline error block (layout view_error): a title, a message and a retry button.
 */
public final class ErrorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button button;

  private ErrorViewBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView message, @NonNull Button button) {
    this.rootView = rootView;
    this.title = title;
    this.message = message;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.button;
      // findChildViewById is generic, so a view with this id that is not a Button fails at this
      // assignment with a ClassCastException instead of being reported as missing.
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout fails here even when all three
      // children were found.
      return new ErrorViewBinding((LinearLayout) rootView, title, message, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
