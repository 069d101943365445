/*
 * Gives typed access to the three PresenceImageView children (center, left and right) of the
 * presence-users layout's LinearLayout root. inflate creates the layout and passes its root to
 * bind, and bind can also be called on a view inflated elsewhere. Lookups run center, then left,
 * then right. The holder is built only when all three exist; otherwise a NullPointerException
 * names the first missing resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melvinia.android.R;
import net.melvinia.android.domain.conversations.details.view.PresenceImageView;

public final class ConversationPresenceUsersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PresenceImageView presenceCenter;

  @NonNull
  public final PresenceImageView presenceLeft;

  @NonNull
  public final PresenceImageView presenceRight;

  private ConversationPresenceUsersBinding(@NonNull LinearLayout rootView,
      @NonNull PresenceImageView presenceCenter, @NonNull PresenceImageView presenceLeft,
      @NonNull PresenceImageView presenceRight) {
    this.rootView = rootView;
    this.presenceCenter = presenceCenter;
    this.presenceLeft = presenceLeft;
    this.presenceRight = presenceRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationPresenceUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added to parent before binding, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.view_conversation_presence_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationPresenceUsersBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set
    // to the view that was not found. For example, a layout lacking presenceLeft throws naming
    // that ID even though presenceCenter was found.
    missingId: {
      id = R.id.presenceCenter;
      PresenceImageView presenceCenter = ViewBindings.findChildViewById(rootView, id);
      if (presenceCenter == null) {
        break missingId;
      }

      id = R.id.presenceLeft;
      PresenceImageView presenceLeft = ViewBindings.findChildViewById(rootView, id);
      if (presenceLeft == null) {
        break missingId;
      }

      id = R.id.presenceRight;
      PresenceImageView presenceRight = ViewBindings.findChildViewById(rootView, id);
      if (presenceRight == null) {
        break missingId;
      }

      return new ConversationPresenceUsersBinding((LinearLayout) rootView, presenceCenter,
          presenceLeft, presenceRight);
    }
    // getResourceName turns the numeric ID into its readable package:id/name form, so the message
    // identifies the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
