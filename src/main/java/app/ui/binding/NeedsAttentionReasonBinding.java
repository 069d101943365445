/*
 * Binds a ConstraintLayout-rooted layout with one required TextView, reasonLabel. inflate creates
 * the layout, adds it to a parent when asked and passes the root to bind. bind finds the label by
 * ID or throws a NullPointerException naming reasonLabel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melvinia.android.R;

public final class NeedsAttentionReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView reasonLabel;

  private NeedsAttentionReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView reasonLabel) {
    this.rootView = rootView;
    this.reasonLabel = reasonLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NeedsAttentionReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. Attaching is left to the explicit
    // addView, so bind always receives the new root rather than the parent.
    View root = inflater.inflate(R.layout.needs_attention_reason_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NeedsAttentionReasonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reasonLabel;
      TextView reasonLabel = ViewBindings.findChildViewById(rootView, id);
      if (reasonLabel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new NeedsAttentionReasonBinding((ConstraintLayout) rootView, reasonLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
