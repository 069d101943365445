/*
 * Gives typed access to the activity_deep_link layout, whose root is a CoordinatorLayout, through
 * three required descendants plus the root itself. inflate creates the tree, attaches it only on
 * request and passes it to bind, and bind can also wrap an existing tree. bind either returns a
 * holder with every field set or throws a NullPointerException naming the first absent id. The
 * container field and getRoot are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinia.presentation.widget.ErrorMessageView;
import com.melvinia.presentation.widget.LoaderView;

import net.melvinia.android.R;

public final class DeepLinkBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the root itself, not a separate descendant.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final ErrorMessageView deeplinkErrorView;

  @NonNull
  public final LoaderView deeplinkLoadingView;

  @NonNull
  public final Toolbar toolbar;

  private DeepLinkBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull ErrorMessageView deeplinkErrorView,
      @NonNull LoaderView deeplinkLoadingView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.deeplinkErrorView = deeplinkErrorView;
    this.deeplinkLoadingView = deeplinkLoadingView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeepLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false, so the addView branch never runs on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeepLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout params but attached by hand. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_deep_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeepLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes first, so a root that is not a CoordinatorLayout throws
      // ClassCastException before any lookup. It comes before any assignment to id and has no
      // break, so the error path never reads an unset id.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      // Lookups run deeplinkErrorView, deeplinkLoadingView, then toolbar. If the first two are
      // absent, the message names deeplinkErrorView.
      id = R.id.deeplinkErrorView;
      ErrorMessageView deeplinkErrorView = ViewBindings.findChildViewById(rootView, id);
      if (deeplinkErrorView == null) {
        break missingId;
      }

      id = R.id.deeplinkLoadingView;
      LoaderView deeplinkLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (deeplinkLoadingView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DeepLinkBinding((CoordinatorLayout) rootView, container, deeplinkErrorView,
          deeplinkLoadingView, toolbar);
    }
    // Only a break reaches this point, with id set by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
