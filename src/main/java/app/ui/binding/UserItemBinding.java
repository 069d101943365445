/*
 * Binds the user item layout, a LinearLayout root holding a name TextView, a
 * UserInfoProfileImageView and a selection ImageView. inflate creates the item and passes its root
 * to bind. bind finds the three children in order and also exposes the root as layout. It throws a
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melvinia.android.R;
import net.melvinia.android.common.ui.UserInfoProfileImageView;

public final class UserItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView userName;

  @NonNull
  public final UserInfoProfileImageView userProfileImage;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView userSelected;

  private UserItemBinding(@NonNull LinearLayout rootView, @NonNull TextView userName,
      @NonNull UserInfoProfileImageView userProfileImage, @NonNull LinearLayout layout,
      @NonNull ImageView userSelected) {
    this.rootView = rootView;
    this.userName = userName;
    this.userProfileImage = userProfileImage;
    this.layout = layout;
    this.userSelected = userSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params but is not given the view here. The explicit
    // addView below attaches it only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userProfileImage;
      UserInfoProfileImageView userProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (userProfileImage == null) {
        break missingId;
      }

      // The root is cast between the second and third lookups. Its type is checked only when
      // userName and userProfileImage were both found, and userSelected is searched only after the
      // cast succeeds.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.userSelected;
      ImageView userSelected = ViewBindings.findChildViewById(rootView, id);
      if (userSelected == null) {
        break missingId;
      }

      return new UserItemBinding((LinearLayout) rootView, userName, userProfileImage, layout,
          userSelected);
    }
    // id holds whichever of userName, userProfileImage or userSelected was last assigned before
    // the break. For example, a layout lacking only userSelected produces a message ending in
    // userSelected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
