/*
 * Binds the saved-reply item layout, a FrameLayout root containing a TextView with ID
 * searchableText. inflate builds the item and passes its root to bind. bind casts the root first
 * and exposes it as layout, then finds the text view. It throws a NullPointerException naming
 * searchableText if that view is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melvinia.android.R;

public final class SavedReplyItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final TextView searchableText;

  private SavedReplyItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layout,
      @NonNull TextView searchableText) {
    this.rootView = rootView;
    this.layout = layout;
    this.searchableText = searchableText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the parent's layout params while leaving the add to
    // the branch below. That branch runs only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_saved_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedReplyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any ID is assigned, so it cannot take the break path; a
      // non-FrameLayout root fails here with ClassCastException. Because id is set only below, the
      // error path can report only searchableText.
      FrameLayout layout = (FrameLayout) rootView;

      id = R.id.searchableText;
      TextView searchableText = ViewBindings.findChildViewById(rootView, id);
      if (searchableText == null) {
        break missingId;
      }

      return new SavedReplyItemBinding((FrameLayout) rootView, layout, searchableText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
