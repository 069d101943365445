/*
 * Binds the conversation-threads layout, whose seven required children are looked up beneath a
 * plain View root: an error message, a loader, a presence bar, presence users, the thread web
 * view, the threads container and a swipe-refresh layout. It has no inflate that returns a
 * detached view. Instead, inflateInto inflates the layout directly into a supplied parent and then
 * binds that parent, so the parent becomes the root. bind checks the children in a fixed order and
 * fails with a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinia.presentation.widget.ErrorMessageView;
import com.melvinia.presentation.widget.LoaderView;

import net.melvinia.android.R;
import net.melvinia.android.common.ui.refreshlayout.DelegatedSwipeRefreshLayout;
import net.melvinia.android.domain.conversations.details.view.ConversationPresenceBarView;
import net.melvinia.android.domain.conversations.details.view.ConversationPresenceUsersView;
import net.melvinia.android.domain.conversations.details.view.ConversationWebView;

public final class ConversationThreadsBinding implements ViewBinding {
  /**
   * Typed as View rather than as a layout class because the root is whatever view was passed to
   * inflateInto or bind, and its type is never cast or checked.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ErrorMessageView errorMessageView;

  @NonNull
  public final LoaderView loaderView;

  @NonNull
  public final ConversationPresenceBarView threadPresenceBar;

  @NonNull
  public final ConversationPresenceUsersView threadPresenceUsers;

  @NonNull
  public final ConversationWebView threadWebView;

  @NonNull
  public final RelativeLayout threadsContainer;

  @NonNull
  public final DelegatedSwipeRefreshLayout threadsSwipeRefresh;

  private ConversationThreadsBinding(@NonNull View rootView,
      @NonNull ErrorMessageView errorMessageView, @NonNull LoaderView loaderView,
      @NonNull ConversationPresenceBarView threadPresenceBar,
      @NonNull ConversationPresenceUsersView threadPresenceUsers,
      @NonNull ConversationWebView threadWebView, @NonNull RelativeLayout threadsContainer,
      @NonNull DelegatedSwipeRefreshLayout threadsSwipeRefresh) {
    this.rootView = rootView;
    this.errorMessageView = errorMessageView;
    this.loaderView = loaderView;
    this.threadPresenceBar = threadPresenceBar;
    this.threadPresenceUsers = threadPresenceUsers;
    this.threadWebView = threadWebView;
    this.threadsContainer = threadsContainer;
    this.threadsSwipeRefresh = threadsSwipeRefresh;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null: the explicit check fails fast with a NullPointerException whose
   * message is "parent", before anything is inflated.
   */
  @NonNull
  public static ConversationThreadsBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so the children land
    // inside parent. The returned binding's root is therefore parent itself, not a new view.
    inflater.inflate(R.layout.view_conversation_threads, parent);
    return bind(parent);
  }

  @NonNull
  public static ConversationThreadsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is fixed. For two views the resource names differ from the field names
      // (error_message_view and threadWebview), so renaming those fields does not change which IDs
      // are searched or which name appears in the exception.
      id = R.id.error_message_view;
      ErrorMessageView errorMessageView = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageView == null) {
        break missingId;
      }

      id = R.id.loaderView;
      LoaderView loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }

      id = R.id.threadPresenceBar;
      ConversationPresenceBarView threadPresenceBar = ViewBindings.findChildViewById(rootView, id);
      if (threadPresenceBar == null) {
        break missingId;
      }

      id = R.id.threadPresenceUsers;
      ConversationPresenceUsersView threadPresenceUsers = ViewBindings.findChildViewById(rootView, id);
      if (threadPresenceUsers == null) {
        break missingId;
      }

      id = R.id.threadWebview;
      ConversationWebView threadWebView = ViewBindings.findChildViewById(rootView, id);
      if (threadWebView == null) {
        break missingId;
      }

      id = R.id.threadsContainer;
      RelativeLayout threadsContainer = ViewBindings.findChildViewById(rootView, id);
      if (threadsContainer == null) {
        break missingId;
      }

      id = R.id.threadsSwipeRefresh;
      DelegatedSwipeRefreshLayout threadsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (threadsSwipeRefresh == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, so any View that contains all seven children
      // can be bound.
      return new ConversationThreadsBinding(rootView, errorMessageView, loaderView,
          threadPresenceBar, threadPresenceUsers, threadWebView, threadsContainer,
          threadsSwipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
