/*
 * Inflates view_message and keeps its image and title views behind typed fields. bind looks up the
 * image first, then the title, and throws naming whichever one is missing first. inflate creates
 * the view detached and adds the root to the parent only when asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melvinia.android.R;
import net.melvinia.android.common.ui.BaselineGridTextView;

@SuppressWarnings("ALL")
public final class MessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView messageImage;

  @NonNull
  public final BaselineGridTextView messageTitle;

  /**
   * Private, so instances come only from bind, after both lookups have succeeded.
   */
  private MessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView messageImage,
      @NonNull BaselineGridTextView messageTitle) {
    this.rootView = rootView;
    this.messageImage = messageImage;
    this.messageTitle = messageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static MessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.messageViewImage;
      ImageView messageImage = ViewBindings.findChildViewById(rootView, id);
      if (messageImage == null) {
        break missingId;
      }

      id = R.id.messageViewTitle;
      BaselineGridTextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails this cast with a ClassCastException.
      return new MessageBinding((LinearLayout) rootView, messageImage, messageTitle);
    }
    // id still holds messageViewImage or messageViewTitle, whichever lookup broke out of the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
