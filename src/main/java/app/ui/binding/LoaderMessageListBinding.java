/*
 * Binds a LinearLayout screen with a toolbar, a RecyclerView, a loader and a message view. There
 * is no inflate here, so callers pass an existing root to bind. bind resolves the four children by
 * id in order and throws a NullPointerException naming the first absent one. The root must be a
 * LinearLayout, or the final cast fails.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.melvinia.presentation.widget.LoaderView;
import com.melvinia.presentation.widget.MessageView;

import net.melvinia.android.R;

public final class LoaderMessageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoaderView loaderView;

  @NonNull
  public final MessageView messageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  private LoaderMessageListBinding(@NonNull LinearLayout rootView, @NonNull LoaderView loaderView,
      @NonNull MessageView messageView, @NonNull RecyclerView recyclerView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.loaderView = loaderView;
    this.messageView = messageView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * id is reassigned before every lookup. For example, with loaderView and messageView present and
   * recyclerView absent, the exception message carries the resource name of R.id.recyclerView and
   * toolbar is never checked.
   */
  @NonNull
  public static LoaderMessageListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and throw.
    int id;
    missingId: {
      id = R.id.loaderView;
      LoaderView loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }

      id = R.id.messageView;
      MessageView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new LoaderMessageListBinding((LinearLayout) rootView, loaderView, messageView,
          recyclerView, toolbar);
    }
    // Only reached through a break, so id is the id of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
