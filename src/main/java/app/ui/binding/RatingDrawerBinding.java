/*
 * Binds a drawer laid out in a ConstraintLayout: the drawerHandle, ratingHeader, ratingHeaderEmoji
 * and ratingIcon images, an AvatarView, a Lottie animation view, a plain background view, and the
 * ratingComment text with a nested scroll view. bind is the only way to get an instance. It
 * resolves nine children by id in a fixed order and throws a NullPointerException carrying the
 * resource name of the first one it cannot find. A returned binding therefore has every field
 * non-null and tied to views under the given root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.melvinia.common.view.AvatarView;

import net.melvinia.android.R;

public final class RatingDrawerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView drawerHandle;

  @NonNull
  public final AvatarView ratingAvatar;

  /**
   * Typed only as View, so no widget-specific methods are available on it without a cast.
   */
  @NonNull
  public final View ratingBodyBackground;

  @NonNull
  public final LottieAnimationView ratingCelebrate;

  @NonNull
  public final TextView ratingComment;

  /**
   * Looked up by its own id, separately from ratingComment, so both must exist in the layout for
   * bind to succeed.
   */
  @NonNull
  public final NestedScrollView ratingCommentScrollView;

  @NonNull
  public final ShapeableImageView ratingHeader;

  @NonNull
  public final ImageView ratingHeaderEmoji;

  @NonNull
  public final ImageView ratingIcon;

  /**
   * Private; every argument has already passed a null check in bind.
   */
  private RatingDrawerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView drawerHandle,
      @NonNull AvatarView ratingAvatar, @NonNull View ratingBodyBackground,
      @NonNull LottieAnimationView ratingCelebrate, @NonNull TextView ratingComment,
      @NonNull NestedScrollView ratingCommentScrollView,
      @NonNull ShapeableImageView ratingHeader, @NonNull ImageView ratingHeaderEmoji,
      @NonNull ImageView ratingIcon) {
    this.rootView = rootView;
    this.drawerHandle = drawerHandle;
    this.ratingAvatar = ratingAvatar;
    this.ratingBodyBackground = ratingBodyBackground;
    this.ratingCelebrate = ratingCelebrate;
    this.ratingComment = ratingComment;
    this.ratingCommentScrollView = ratingCommentScrollView;
    this.ratingHeader = ratingHeader;
    this.ratingHeaderEmoji = ratingHeaderEmoji;
    this.ratingIcon = ratingIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The checks run in the order drawerHandle, ratingAvatar, ratingBodyBackground, ratingCelebrate,
   * ratingComment, ratingCommentScrollView, ratingHeader, ratingHeaderEmoji, ratingIcon. If only
   * ratingHeader and ratingIcon are absent, the error names R.id.ratingHeader, because the block
   * exits there and ratingIcon is never looked up.
   */
  @NonNull
  public static RatingDrawerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and throw.
    int id;
    missingId: {
      id = R.id.drawerHandle;
      ImageView drawerHandle = ViewBindings.findChildViewById(rootView, id);
      if (drawerHandle == null) {
        break missingId;
      }

      id = R.id.ratingAvatar;
      AvatarView ratingAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ratingAvatar == null) {
        break missingId;
      }

      id = R.id.ratingBodyBackground;
      View ratingBodyBackground = ViewBindings.findChildViewById(rootView, id);
      if (ratingBodyBackground == null) {
        break missingId;
      }

      id = R.id.ratingCelebrate;
      LottieAnimationView ratingCelebrate = ViewBindings.findChildViewById(rootView, id);
      if (ratingCelebrate == null) {
        break missingId;
      }

      id = R.id.ratingComment;
      TextView ratingComment = ViewBindings.findChildViewById(rootView, id);
      if (ratingComment == null) {
        break missingId;
      }

      id = R.id.ratingCommentScrollView;
      NestedScrollView ratingCommentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (ratingCommentScrollView == null) {
        break missingId;
      }

      id = R.id.ratingHeader;
      ShapeableImageView ratingHeader = ViewBindings.findChildViewById(rootView, id);
      if (ratingHeader == null) {
        break missingId;
      }

      id = R.id.ratingHeaderEmoji;
      ImageView ratingHeaderEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ratingHeaderEmoji == null) {
        break missingId;
      }

      id = R.id.ratingIcon;
      ImageView ratingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ratingIcon == null) {
        break missingId;
      }

      // The root cast comes after all nine lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException here even when every child was found.
      return new RatingDrawerBinding((ConstraintLayout) rootView, drawerHandle, ratingAvatar,
          ratingBodyBackground, ratingCelebrate, ratingComment, ratingCommentScrollView,
          ratingHeader, ratingHeaderEmoji, ratingIcon);
    }
    // getResourceName resolves the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
