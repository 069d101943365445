/*
 * Inflates view_empty_view or wraps a tree that already exists, and checks for velriviaView first,
 * then messageView. A missing child produces a NullPointerException naming whichever one is absent
 * first. inflate attaches the new view to the parent only when asked, then hands it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinia.presentation.widget.MessageView;

import net.melvinia.android.R;
import net.melvinia.android.common.ui.velrivia.VelriviaView;

/**
 * Typed handles for view_empty_view: a FrameLayout root with a required VelriviaView and a required
 * MessageView.
 */
public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VelriviaView velriviaView;

  @NonNull
  public final MessageView messageView;

  /**
   * Private, so only bind creates instances, after both lookups have succeeded.
   */
  private EmptyViewBinding(@NonNull FrameLayout rootView, @NonNull VelriviaView velriviaView,
      @NonNull MessageView messageView) {
    this.rootView = rootView;
    this.velriviaView = velriviaView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params but attached by hand. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id set. If both children are absent, the message names
    // velriviaView, because it is checked first.
    missingId: {
      id = R.id.velriviaView;
      VelriviaView velriviaView = ViewBindings.findChildViewById(rootView, id);
      if (velriviaView == null) {
        break missingId;
      }

      id = R.id.messageView;
      MessageView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a FrameLayout throws ClassCastException only
      // after both children are found.
      return new EmptyViewBinding((FrameLayout) rootView, velriviaView, messageView);
    }
    // Reached only through a break, so id names the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
