/*
 * Holds typed references to the image and title views of the view_no_results layout. bind resolves
 * noResultsImage and then noResultsTitle, and builds the holder only if both exist; otherwise it
 * throws with the resource name of the one that failed. inflate always inflates detached and then
 * hands the root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melvinia.android.R;
import net.melvinia.android.common.ui.BaselineGridTextView;

@SuppressWarnings("ALL")
public final class NoResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with this ID in the layout must be an ImageView or a subclass; any other type fails
   * the assignment in bind with a ClassCastException.
   */
  @NonNull
  public final ImageView noResultsImage;

  @NonNull
  public final BaselineGridTextView noResultsTitle;

  private NoResultsBinding(@NonNull LinearLayout rootView, @NonNull ImageView noResultsImage,
      @NonNull BaselineGridTextView noResultsTitle) {
    this.rootView = rootView;
    this.noResultsImage = noResultsImage;
    this.noResultsTitle = noResultsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only overload, so callers pass a parent or null explicitly; null is valid only
   * with attachToParent false.
   */
  @NonNull
  public static NoResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_no_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoResultsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.noResultsImage;
      ImageView noResultsImage = ViewBindings.findChildViewById(rootView, id);
      if (noResultsImage == null) {
        break missingId;
      }

      id = R.id.noResultsTitle;
      BaselineGridTextView noResultsTitle = ViewBindings.findChildViewById(rootView, id);
      if (noResultsTitle == null) {
        break missingId;
      }

      return new NoResultsBinding((LinearLayout) rootView, noResultsImage, noResultsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
