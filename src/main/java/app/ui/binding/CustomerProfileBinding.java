/*
 * Gives typed access to the activity_customer_profile layout, whose root is a FrameLayout, through
 * twelve required descendants. inflate creates the tree, attaches it only on request and hands it
 * to bind. bind can also wrap a tree that already exists. bind looks up each descendant by id in a
 * fixed order, stops at the first one that is absent and throws a NullPointerException naming it.
 * When all twelve are found, it casts the root and builds a holder whose fields are final. The
 * root is exposed only through getRoot, not as a named field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.melvinia.common.view.AvatarView;

import net.melvinia.android.R;

public final class CustomerProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnNewConvo;

  @NonNull
  public final RecyclerView customerProfileContent;

  /**
   * Bound from the id customer_profile_fragment_container, so the field name and the id name
   * differ. Renaming one does not rename the other.
   */
  @NonNull
  public final FrameLayout customerProfileFragmentContainer;

  @NonNull
  public final ImageView headerBackground;

  @NonNull
  public final Space headerBottomPadding;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final TextView headerTitle;

  /**
   * Bound from the id main_content, and typed as a MotionLayout, so the view under that id must be
   * one or the lookup throws ClassCastException.
   */
  @NonNull
  public final MotionLayout mainContent;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow the field order. Several share a type, such as btnClose, btnNewConvo and
   * headerBackground, all ImageView, so swapped arguments would still compile and bind the wrong
   * views.
   */
  private CustomerProfileBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AvatarView avatar, @NonNull ImageView btnClose, @NonNull ImageView btnNewConvo,
      @NonNull RecyclerView customerProfileContent,
      @NonNull FrameLayout customerProfileFragmentContainer, @NonNull ImageView headerBackground,
      @NonNull Space headerBottomPadding, @NonNull TextView headerSubtitle,
      @NonNull TextView headerTitle, @NonNull MotionLayout mainContent, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.avatar = avatar;
    this.btnClose = btnClose;
    this.btnNewConvo = btnNewConvo;
    this.customerProfileContent = customerProfileContent;
    this.customerProfileFragmentContainer = customerProfileFragmentContainer;
    this.headerBackground = headerBackground;
    this.headerBottomPadding = headerBottomPadding;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.mainContent = mainContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no parent layout params, and false keeps addView from being called
    // on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent but not attached by the inflater. It is added by
    // hand only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_customer_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks to the shared error path, with id left at the id that
    // failed. Lookups run appBar, avatar, btnClose, btnNewConvo, customerProfileContent, the
    // fragment container, headerBackground, headerBottomPadding, headerSubtitle, headerTitle,
    // main_content and toolbar. So with avatar and toolbar both absent, the message names avatar.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.avatar;
      // The target type is inferred from the assignment, so a view with this id that is not an
      // AvatarView throws ClassCastException instead of reaching the null check.
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnNewConvo;
      ImageView btnNewConvo = ViewBindings.findChildViewById(rootView, id);
      if (btnNewConvo == null) {
        break missingId;
      }

      id = R.id.customerProfileContent;
      RecyclerView customerProfileContent = ViewBindings.findChildViewById(rootView, id);
      if (customerProfileContent == null) {
        break missingId;
      }

      id = R.id.customer_profile_fragment_container;
      FrameLayout customerProfileFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (customerProfileFragmentContainer == null) {
        break missingId;
      }

      id = R.id.headerBackground;
      ImageView headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.headerBottomPadding;
      Space headerBottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (headerBottomPadding == null) {
        break missingId;
      }

      id = R.id.headerSubtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.main_content;
      MotionLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a missing view is reported before a
      // wrong root type would throw ClassCastException.
      return new CustomerProfileBinding((FrameLayout) rootView, appBar, avatar, btnClose,
          btnNewConvo, customerProfileContent, customerProfileFragmentContainer, headerBackground,
          headerBottomPadding, headerSubtitle, headerTitle, mainContent, toolbar);
    }
    // Only a break reaches this point, so id names the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
