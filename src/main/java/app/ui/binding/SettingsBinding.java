/*
 * Inflates activity_settings and exposes its debug button, the settings_root container, a status
 * bar background view and the toolbar. Both inflate overloads finish in bind, which finds the four
 * children in order and throws naming the first one missing. A returned holder therefore always
 * has all four fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinia.presentation.features.debug.view.DebugButton;

import net.melvinia.android.R;

@SuppressWarnings("ALL")
public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DebugButton debugConfigButton;

  /**
   * Looked up by settings_root, the only snake_case ID here; the view must be a FrameLayout or a
   * subclass.
   */
  @NonNull
  public final FrameLayout settingsRootLayout;

  /**
   * Typed as plain View, so a view of any class under the ID statusBarBackground passes the
   * lookup.
   */
  @NonNull
  public final View statusBarBackground;

  @NonNull
  public final Toolbar toolbar;

  private SettingsBinding(@NonNull LinearLayout rootView, @NonNull DebugButton debugConfigButton,
      @NonNull FrameLayout settingsRootLayout, @NonNull View statusBarBackground,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.debugConfigButton = debugConfigButton;
    this.settingsRootLayout = settingsRootLayout;
    this.statusBarBackground = statusBarBackground;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): no layout params from a parent, and nothing
   * attached.
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    int id;
    // The order debugConfigButton, settings_root, statusBarBackground, toolbar decides which ID
    // the error reports when several are missing.
    missingId: {
      id = R.id.debugConfigButton;
      DebugButton debugConfigButton = ViewBindings.findChildViewById(rootView, id);
      if (debugConfigButton == null) {
        break missingId;
      }

      id = R.id.settings_root;
      FrameLayout settingsRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsRootLayout == null) {
        break missingId;
      }

      id = R.id.statusBarBackground;
      View statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to LinearLayout comes last, so a wrong root type shows up only after all four
      // lookups pass.
      return new SettingsBinding((LinearLayout) rootView, debugConfigButton, settingsRootLayout,
          statusBarBackground, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
