/*
 * Wraps a layout whose root is itself a LoaderView, with no children to look up.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melvinia.presentation.widget.LoaderView;

public final class LoaderViewBinding implements ViewBinding {
  @NonNull
  private final LoaderView rootView;

  @NonNull
  public final LoaderView loaderView;

  private LoaderViewBinding(@NonNull LoaderView rootView, @NonNull LoaderView loaderView) {
    this.rootView = rootView;
    this.loaderView = loaderView;
  }

  @Override
  @NonNull
  public LoaderView getRoot() {
    return rootView;
  }

  /**
   * Rejects null explicitly and then casts. The same LoaderView is stored as both the root and
   * loaderView, and a root of any other type throws ClassCastException.
   */
  @NonNull
  public static LoaderViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LoaderView loaderView = (LoaderView) rootView;

    return new LoaderViewBinding((LoaderView) rootView, loaderView);
  }
}
