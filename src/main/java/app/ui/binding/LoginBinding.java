/*
 * Inflates activity_login, whose root is a CoordinatorLayout, and exposes its debug button,
 * loader, actions view and credentials view. inflate(inflater) is shorthand for a detached
 * inflation with no parent. The three-argument form attaches the view if asked. Both pass through
 * bind, which checks the four children in order and throws with the name of the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinia.presentation.features.debug.view.DebugButton;
import com.melvinia.presentation.widget.LoaderView;

import net.melvinia.android.R;
import net.melvinia.android.domain.session.view.LoginActionsView;
import net.melvinia.android.domain.session.view.LoginCredentialsView;

@SuppressWarnings("ALL")
public final class LoginBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout to match the cast in bind; getRoot returns this type, so callers
   * need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Looked up under the ID debugConfigurationButton, which is named differently from this field.
   */
  @NonNull
  public final DebugButton configurationButton;

  @NonNull
  public final LoaderView loaderView;

  /**
   * The lookup succeeds only if the layout declares exactly these classes, or subclasses of them,
   * under the IDs loginActions and loginCredentials.
   */
  @NonNull
  public final LoginActionsView loginActionsView;

  @NonNull
  public final LoginCredentialsView loginCredentialsView;

  private LoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DebugButton configurationButton, @NonNull LoaderView loaderView,
      @NonNull LoginActionsView loginActionsView, @NonNull LoginCredentialsView loginCredentialsView) {
    this.rootView = rootView;
    this.configurationButton = configurationButton;
    this.loaderView = loaderView;
    this.loginActionsView = loginActionsView;
    this.loginCredentialsView = loginCredentialsView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must not be null when attachToParent is true. The inflation itself never attaches, so
   * the view is added to the parent at most once.
   */
  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw below, carrying the id assigned last.
    missingId: {
      id = R.id.debugConfigurationButton;
      DebugButton configurationButton = ViewBindings.findChildViewById(rootView, id);
      if (configurationButton == null) {
        break missingId;
      }

      id = R.id.loaderView;
      LoaderView loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }

      id = R.id.loginActions;
      LoginActionsView loginActionsView = ViewBindings.findChildViewById(rootView, id);
      if (loginActionsView == null) {
        break missingId;
      }

      id = R.id.loginCredentials;
      LoginCredentialsView loginCredentialsView = ViewBindings.findChildViewById(rootView, id);
      if (loginCredentialsView == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout throws ClassCastException here, after all four
      // children have been found.
      return new LoginBinding((CoordinatorLayout) rootView, configurationButton, loaderView,
          loginActionsView, loginCredentialsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
