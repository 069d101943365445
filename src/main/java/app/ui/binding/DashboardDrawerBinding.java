/*
 * Binds the dashboard drawer layout: a ConstraintLayout root holding a title, a RecyclerView and a
 * ComposeView. inflate inflates the layout and passes the root to bind. bind checks the children
 * in turn and either builds the binding or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melvinia.android.R;

public final class DashboardDrawerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView dashboardBottom;

  /**
   * Only the RecyclerView is exposed. No adapter or layout manager is set here, so the holder must
   * supply both before any items show.
   */
  @NonNull
  public final RecyclerView dashboardRecycler;

  @NonNull
  public final TextView drawerTitle;

  private DashboardDrawerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView dashboardBottom, @NonNull RecyclerView dashboardRecycler,
      @NonNull TextView drawerTitle) {
    this.rootView = rootView;
    this.dashboardBottom = dashboardBottom;
    this.dashboardRecycler = dashboardRecycler;
    this.drawerTitle = drawerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_dashboard_drawer, parent, false);
    // A non-null parent is required when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardDrawerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.dashboardBottom;
      ComposeView dashboardBottom = ViewBindings.findChildViewById(rootView, id);
      if (dashboardBottom == null) {
        break missingId;
      }

      id = R.id.dashboardRecycler;
      RecyclerView dashboardRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dashboardRecycler == null) {
        break missingId;
      }

      // This is the last of the checks. If dashboardRecycler and drawerTitle are both absent, the
      // earlier recycler check breaks first and the message names dashboardRecycler.
      id = R.id.drawerTitle;
      TextView drawerTitle = ViewBindings.findChildViewById(rootView, id);
      if (drawerTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new DashboardDrawerBinding((ConstraintLayout) rootView, dashboardBottom,
          dashboardRecycler, drawerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
