/*
 * Gives typed access to the icon, name and count views of a folder row. Both inflate overloads end
 * in bind; the one-argument form uses no parent and no attachment. bind looks up the three
 * children in order inside a labelled block and breaks out at the first one that is missing. The
 * exception then names exactly that view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melvinia.android.R;

/**
 * Icon, name and count of one drawer folder, from R.layout.item_folder_list. The root must be a
 * LinearLayout.
 */
@SuppressWarnings("ALL")
public final class FolderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView count;

  private FolderItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull
      TextView title, @NonNull TextView count) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.count = count;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row root's XML layout attributes do not become layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
      parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_folder_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it points at the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.mailboxFolderIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.mailboxFolderName;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.mailboxFolderCount;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      // A LinearLayout root is assumed; any other root type fails this cast, even after all three
      // lookups succeed.
      return new FolderItemBinding((LinearLayout) rootView, icon, title, count);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
