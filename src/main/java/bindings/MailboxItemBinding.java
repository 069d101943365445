/*
 * Binds the views of one drawer mailbox row to typed fields. Both inflate overloads end in bind,
 * which looks up each required child by id in a fixed order: name, email, favourite star, then
 * divider. The first lookup that finds nothing stops the search. That view is then reported by its
 * resource name in a NullPointerException. The binding only holds references to views the layout
 * already owns.
 */
package bindings;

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
 * One mailbox row of the drawer, from R.layout.item_mailbox_navigation: name, email, favourite star
 * and the divider shown under an expanded mailbox. The root must be a LinearLayout.
 */
@SuppressWarnings("ALL")
public final class MailboxItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mailboxItemName;

  @NonNull
  public final TextView mailboxItemEmail;

  @NonNull
  public final ImageView mailboxItemFavorite;

  @NonNull
  public final View mailboxItemExpandedDivider;

  private MailboxItemBinding(@NonNull LinearLayout rootView, @NonNull TextView mailboxItemName,
      @NonNull TextView mailboxItemEmail, @NonNull ImageView mailboxItemFavorite, @NonNull View
      mailboxItemExpandedDivider) {
    this.rootView = rootView;
    this.mailboxItemName = mailboxItemName;
    this.mailboxItemEmail = mailboxItemEmail;
    this.mailboxItemFavorite = mailboxItemFavorite;
    this.mailboxItemExpandedDivider = mailboxItemExpandedDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailboxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailboxItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
      parent,
      boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so the returned root is the row
    // itself rather than the parent. When attachToParent is true, parent must not be null, or
    // addView throws.
    View root = inflater.inflate(R.layout.item_mailbox_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailboxItemBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the view that was absent.
    int id;
    // A break leaves this labelled block at the first null lookup. Only when all four views are
    // found does it return; otherwise control falls through to the throw below.
    missingId: {
      id = R.id.mailboxItemName;
      TextView mailboxItemName = ViewBindings.findChildViewById(rootView, id);
      if (mailboxItemName == null) {
        break missingId;
      }

      id = R.id.mailboxItemEmail;
      TextView mailboxItemEmail = ViewBindings.findChildViewById(rootView, id);
      if (mailboxItemEmail == null) {
        break missingId;
      }

      id = R.id.mailboxItemFavorite;
      ImageView mailboxItemFavorite = ViewBindings.findChildViewById(rootView, id);
      if (mailboxItemFavorite == null) {
        break missingId;
      }

      id = R.id.mailboxItemExpandedDivider;
      View mailboxItemExpandedDivider = ViewBindings.findChildViewById(rootView, id);
      if (mailboxItemExpandedDivider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new MailboxItemBinding((LinearLayout) rootView, mailboxItemName, mailboxItemEmail,
          mailboxItemFavorite, mailboxItemExpandedDivider);
    }
    // For example, if mailboxItemEmail is absent, id is still R.id.mailboxItemEmail and the
    // message carries its name in the form package:id/mailboxItemEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
