/*
 * Inflates view_velrivia and binds an image plus two BaselineGridTextView views, the subtitle and
 * the title. inflate creates the root without attaching it, adds it to the parent on request, and
 * calls bind. bind finds the image, subtitle and title in that order and throws with the resource
 * name of the first one that is absent.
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

/**
 * Holds the views of R.layout.view_velrivia. The root must be a LinearLayout, and every view field
 * is non-null once bind returns.
 */
@SuppressWarnings("ALL")
public final class VelriviaViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final BaselineGridTextView subtitleView;

  @NonNull
  public final BaselineGridTextView titleView;

  /**
   * subtitleView and titleView share a type, so swapping them in the call from bind would compile
   * and swap the two fields.
   */
  private VelriviaViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull BaselineGridTextView subtitleView, @NonNull BaselineGridTextView titleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static VelriviaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_velrivia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VelriviaViewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup so that the throw below can name the view that was
    // missing.
    missingId: {
      id = R.id.velriviaViewImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.velriviaViewSubtitle;
      BaselineGridTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.velriviaViewTitle;
      BaselineGridTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new VelriviaViewBinding((LinearLayout) rootView, imageView, subtitleView, titleView);
    }
    // The message ends with the package:id/entry name; for example, a missing title gives
    // "...:id/velriviaViewTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
