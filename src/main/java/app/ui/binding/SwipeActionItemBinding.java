/*
 * Wraps an existing LinearLayout that holds a swipe description TextView and a swipe icon
 * ImageView. It has no inflate method, so the caller supplies the view to bind. bind exposes the
 * root both through getRoot and as layout, finds the description and then the icon, and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melvinia.android.R;

public final class SwipeActionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView swipeDescription;

  @NonNull
  public final ImageView swipeIcon;

  private SwipeActionItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull TextView swipeDescription, @NonNull ImageView swipeIcon) {
    this.rootView = rootView;
    this.layout = layout;
    this.swipeDescription = swipeDescription;
    this.swipeIcon = swipeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeActionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken by cast rather than looked up, so it needs no ID. For example, a root
      // lacking only swipeIcon passes this cast and the description lookup, then throws naming
      // swipeIcon.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.swipeDescription;
      TextView swipeDescription = ViewBindings.findChildViewById(rootView, id);
      if (swipeDescription == null) {
        break missingId;
      }

      id = R.id.swipeIcon;
      ImageView swipeIcon = ViewBindings.findChildViewById(rootView, id);
      if (swipeIcon == null) {
        break missingId;
      }

      return new SwipeActionItemBinding((LinearLayout) rootView, layout, swipeDescription,
          swipeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
