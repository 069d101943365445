/*
 * Binds a profile picture under a RelativeLayout root: a CircleImageView for the picture and a
 * TextView for initials. inflate builds R.layout.view_user_profile_picture and passes it to bind,
 * which requires both ids beneath the root.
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

public final class UserProfilePictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView initials;

  @NonNull
  public final CircleImageView picture;

  private UserProfilePictureBinding(@NonNull RelativeLayout rootView, @NonNull TextView initials,
      @NonNull CircleImageView picture) {
    this.rootView = rootView;
    this.initials = initials;
    this.picture = picture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, adds the root manually when asked, then binds. With
   * attachToParent true, a null parent fails at addView.
   */
  public static UserProfilePictureBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_user_profile_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * initials is checked before picture, so if both are missing the message names
   * userProfileInitials. A root that is not a RelativeLayout fails at the cast, after both lookups
   * have succeeded.
   */
  public static UserProfilePictureBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.userProfileInitials;
      TextView initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }

      id = R.id.userProfilePicture;
      CircleImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      return new UserProfilePictureBinding((RelativeLayout) rootView, initials, picture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
