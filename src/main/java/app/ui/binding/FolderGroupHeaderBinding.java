/*
 * Gives typed access to the view_folder_group_header layout, whose root is a LinearLayout that
 * holds one required TextView. inflate creates the tree, attaches it only on request and passes it
 * to bind, and bind can also wrap an existing tree. bind throws a NullPointerException naming the
 * id when the TextView is absent. The folderGroup field and getRoot are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melvinia.android.R;

public final class FolderGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mailboxFolderGroupName;

  /**
   * The root itself, exposed under a second name.
   */
  @NonNull
  public final LinearLayout folderGroup;

  private FolderGroupHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mailboxFolderGroupName, @NonNull LinearLayout folderGroup) {
    this.rootView = rootView;
    this.mailboxFolderGroupName = mailboxFolderGroupName;
    this.folderGroup = folderGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout params, then added by hand only on request.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_folder_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderGroupHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup here, so a failure always reports mailboxFolderGroupName.
      id = R.id.mailboxFolderGroupName;
      TextView mailboxFolderGroupName = ViewBindings.findChildViewById(rootView, id);
      if (mailboxFolderGroupName == null) {
        break missingId;
      }

      // The root is cast, not searched for, because findChildViewById looks only below it. A root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout folderGroup = (LinearLayout) rootView;

      return new FolderGroupHeaderBinding((LinearLayout) rootView, mailboxFolderGroupName,
          folderGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
