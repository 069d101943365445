/*
 * Binds the tag-list item layout: a FrameLayout root with a TextView, tagItemName. inflate creates
 * the item, adds it to parent when asked and passes the root to bind. bind finds the name view by
 * ID and also exposes the root as layout. It throws a NullPointerException naming tagItemName if
 * that view is absent.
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

public final class TagListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tagItemName;

  @NonNull
  public final FrameLayout layout;

  private TagListItemBinding(@NonNull FrameLayout rootView, @NonNull TextView tagItemName,
      @NonNull FrameLayout layout) {
    this.rootView = rootView;
    this.tagItemName = tagItemName;
    this.layout = layout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without the view being attached. The view is added only when
    // attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.item_tag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tagItemName;
      TextView tagItemName = ViewBindings.findChildViewById(rootView, id);
      if (tagItemName == null) {
        break missingId;
      }

      // Here the cast comes after the lookup, so a root missing tagItemName reports the missing ID
      // before its type is ever checked.
      FrameLayout layout = (FrameLayout) rootView;

      return new TagListItemBinding((FrameLayout) rootView, tagItemName, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
