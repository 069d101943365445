/*
 * Binds the searchable-list layout: a LinearLayout root holding a loader, a message view, a
 * RecyclerView and a Toolbar. The one-argument inflate delegates to the three-argument form with
 * no parent, and both paths end in bind. bind finds the four children in a fixed order and throws
 * a NullPointerException naming the first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinia.presentation.widget.LoaderView;
import com.melvinia.presentation.widget.MessageView;

import net.melvinia.android.R;

public final class LegacySearchableListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoaderView loaderView;

  @NonNull
  public final MessageView messageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private LegacySearchableListBinding(@NonNull LinearLayout rootView,
      @NonNull LoaderView loaderView, @NonNull MessageView messageView,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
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

  @NonNull
  public static LegacySearchableListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach set to false, the inflater has no parent from which to derive
    // layout params. The attach branch is skipped, so parent.addView is never reached on this
    // path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegacySearchableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.legacy_activity_searchable_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegacySearchableListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run loaderView, messageView, recyclerView, then toolbar. If both the message view
      // and the toolbar were absent, the exception would name only messageView, because the block
      // exits at the first miss.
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
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LegacySearchableListBinding((LinearLayout) rootView, loaderView, messageView,
          recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
