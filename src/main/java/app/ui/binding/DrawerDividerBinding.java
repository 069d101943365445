/*
 * Wraps a layout that has no id-bound children, keeping only its root, which may be any View type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.melvinia.android.R;

public final class DrawerDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DrawerDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_drawer_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerDividerBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would touch rootView. This explicit check is what
    // rejects null, since the @NonNull annotation is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DrawerDividerBinding(rootView);
  }
}
