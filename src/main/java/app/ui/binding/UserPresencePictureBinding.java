/*
 * Binds a presence picture under a RelativeLayout root: a circular picture, a TextView amount and
 * a replying view. inflate builds R.layout.view_user_presence_picture and passes it to bind, which
 * needs all three ids beneath the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import net.melvinia.android.R;

public final class UserPresencePictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final CircleImageView picture;

  /**
   * Typed as plain View, so any view type under this id is accepted, unlike the other two fields.
   */
  @NonNull
  public final View replying;

  private UserPresencePictureBinding(@NonNull RelativeLayout rootView, @NonNull TextView amount,
      @NonNull CircleImageView picture, @NonNull View replying) {
    this.rootView = rootView;
    this.amount = amount;
    this.picture = picture;
    this.replying = replying;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is given to the inflater with attach false, and the root is added explicitly when
   * attachToParent is true. bind then runs, so a layout lacking any id throws before the caller
   * gets the binding.
   */
  public static UserPresencePictureBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_user_presence_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run amount, picture, then replying. The first null stops the search, and its resource
   * name goes into the exception message.
   */
  public static UserPresencePictureBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.userPresenceAmount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.userPresencePicture;
      CircleImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.userPresenceReplying;
      View replying = ViewBindings.findChildViewById(rootView, id);
      if (replying == null) {
        break missingId;
      }

      return new UserPresencePictureBinding((RelativeLayout) rootView, amount, picture, replying);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
