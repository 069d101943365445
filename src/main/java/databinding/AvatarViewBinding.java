/*
 * Binds the avatar image and initials views and checks that each is present. The layout root is a
 * merge, so inflate binds parent itself, and getRoot then returns parent rather than a new view.
 * bind looks the ids up in order and throws on the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.melvinia.android.R;

/**
 * The round image and the initials drawn over it, from the <merge> layout R.layout.avatar_view.
 */
@SuppressWarnings("ALL")
public final class AvatarViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final TextView avatarInitials;

  private AvatarViewBinding(@NonNull View rootView, @NonNull ShapeableImageView avatarImage,
      @NonNull TextView avatarInitials) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.avatarInitials = avatarInitials;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's root is a <merge>, so its children are added to parent at once.
   */
  @NonNull
  public static AvatarViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup
      parent) {
    // The explicit check is needed because @NonNull is not enforced at runtime, and inflating a
    // merge layout requires a root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.avatar_view, parent);
    // parent becomes the binding's root, since the merge adds no view of its own.
    return bind(parent);
  }

  @NonNull
  public static AvatarViewBinding bind(@NonNull View rootView) {
    int id;
    // In this labelled block, each failed lookup leaves its id in id and breaks out, which skips
    // the return and reaches the throw below.
    missingId: {
      id = R.id.avatarImage;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatarInitials;
      TextView avatarInitials = ViewBindings.findChildViewById(rootView, id);
      if (avatarInitials == null) {
        break missingId;
      }

      return new AvatarViewBinding(rootView, avatarImage, avatarInitials);
    }
    // id still holds the id tried last, which is the missing one. For example, if avatarImage is
    // found but avatarInitials is not, the message names avatarInitials.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
