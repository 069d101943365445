/*
 * Inflates activity_welcome and gives typed access to its error message view, the mailbox
 * RecyclerView and the toolbar. inflate(inflater) delegates with no parent and no attachment, and
 * the three-argument form attaches the view by hand when asked. Both return bind's result. bind
 * looks for mailboxesError, selectMailboxRecycler and toolbar in that order, stopping at the first
 * missing ID and throwing with its resource name.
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

import com.melvinia.presentation.widget.ErrorMessageView;

import net.melvinia.android.R;

@SuppressWarnings("ALL")
public final class WelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under mailboxesError; the field name adds a View suffix that the ID lacks.
   */
  @NonNull
  public final ErrorMessageView mailboxesErrorView;

  @NonNull
  public final RecyclerView selectMailboxRecycler;

  @NonNull
  public final Toolbar toolbar;

  private WelcomeBinding(@NonNull LinearLayout rootView,
      @NonNull ErrorMessageView mailboxesErrorView, @NonNull RecyclerView selectMailboxRecycler,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.mailboxesErrorView = mailboxesErrorView;
    this.selectMailboxRecycler = selectMailboxRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, because addView is called on it after
   * inflation.
   */
  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed check jump to the shared throw with id already set to
    // the missing view's ID.
    missingId: {
      id = R.id.mailboxesError;
      ErrorMessageView mailboxesErrorView = ViewBindings.findChildViewById(rootView, id);
      if (mailboxesErrorView == null) {
        break missingId;
      }

      id = R.id.selectMailboxRecycler;
      RecyclerView selectMailboxRecycler = ViewBindings.findChildViewById(rootView, id);
      if (selectMailboxRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a LinearLayout.
      return new WelcomeBinding((LinearLayout) rootView, mailboxesErrorView, selectMailboxRecycler,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
