/*
 * Gives typed access to the views of the activity_conversations layout, whose root is a
 * DrawerLayout, through five required descendants plus the root itself. Both inflate overloads
 * create the tree and finish in bind, and bind can also be called directly on a tree that was
 * inflated elsewhere. bind looks up the descendants in a fixed order and either returns a holder
 * with every field set or throws a NullPointerException naming the first absent id. The
 * drawerLayout field and getRoot refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melvinia.android.R;
import net.melvinia.android.domain.conversations.preview.view.ConversationsView;
import net.melvinia.android.domain.conversations.toolbar.view.SessionToolbar;
import net.melvinia.android.domain.dashboard.view.DashboardView;

public final class ConversationsActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout conversationsContainer;

  @NonNull
  public final ConversationsView conversationsView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final DashboardView dashboardView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final SessionToolbar toolbar;

  /**
   * Private, so bind is the only way to build one, and it passes each view only after a successful
   * lookup.
   */
  private ConversationsActivityBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout conversationsContainer,
      @NonNull ConversationsView conversationsView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull DashboardView dashboardView,
      @NonNull DrawerLayout drawerLayout, @NonNull SessionToolbar toolbar) {
    this.rootView = rootView;
    this.conversationsContainer = conversationsContainer;
    this.conversationsView = conversationsView;
    this.coordinatorLayout = coordinatorLayout;
    this.dashboardView = dashboardView;
    this.drawerLayout = drawerLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent supplies layout params, and false keeps the three-argument
    // overload from calling addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching it, then adding it by hand below, lets the
    // parent's layout params apply either way. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_conversations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationsActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the shared error path below, with id left at the id that
    // failed. For example, if both dashboardView and toolbar are absent, the message names
    // dashboardView, because it is checked first.
    missingId: {
      id = R.id.conversationsContainer;
      LinearLayout conversationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (conversationsContainer == null) {
        break missingId;
      }

      id = R.id.conversationsView;
      ConversationsView conversationsView = ViewBindings.findChildViewById(rootView, id);
      if (conversationsView == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      // Here the CoordinatorLayout is a descendant found by id, not the root, so a layout without
      // it fails in bind.
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.dashboardView;
      DashboardView dashboardView = ViewBindings.findChildViewById(rootView, id);
      if (dashboardView == null) {
        break missingId;
      }

      // The root is cast, not searched for, because findChildViewById looks only below the root. A
      // root that is not a DrawerLayout throws ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.toolbar;
      // The target type is inferred from the assignment, so a view with this id that is not a
      // SessionToolbar throws ClassCastException rather than returning null.
      SessionToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView and drawerLayout both receive the same object.
      return new ConversationsActivityBinding((DrawerLayout) rootView, conversationsContainer,
          conversationsView, coordinatorLayout, dashboardView, drawerLayout, toolbar);
    }
    // id still holds the failed lookup's id, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
