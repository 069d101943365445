/*
 * Binds the conversations-list layout, whose root is a DelegatedSwipeRefreshLayout holding an
 * EmptyView and a RecyclerView. inflate builds the layout and hands the root to bind. bind finds
 * the two children by ID and takes the root itself as refreshLayout. It throws a
 * NullPointerException naming the first child it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melvinia.android.R;
import net.melvinia.android.common.ui.refreshlayout.DelegatedSwipeRefreshLayout;
import net.melvinia.android.domain.conversations.preview.view.EmptyView;

public final class ConversationsListBinding implements ViewBinding {
  @NonNull
  private final DelegatedSwipeRefreshLayout rootView;

  @NonNull
  public final EmptyView conversationsEmptyView;

  @NonNull
  public final RecyclerView conversationsRecyclerView;

  /**
   * Holds the same object that getRoot returns; this is the public field through which that root
   * is exposed.
   */
  @NonNull
  public final DelegatedSwipeRefreshLayout refreshLayout;

  private ConversationsListBinding(@NonNull DelegatedSwipeRefreshLayout rootView,
      @NonNull EmptyView conversationsEmptyView,
      @NonNull RecyclerView conversationsRecyclerView,
      @NonNull DelegatedSwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.conversationsEmptyView = conversationsEmptyView;
    this.conversationsRecyclerView = conversationsRecyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public DelegatedSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is attached by the explicit addView when
    // attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.view_conversations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.conversationsEmptyView;
      EmptyView conversationsEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (conversationsEmptyView == null) {
        break missingId;
      }

      id = R.id.conversationsRecyclerView;
      RecyclerView conversationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (conversationsRecyclerView == null) {
        break missingId;
      }

      // The refresh layout is the root view itself, so it is obtained by a cast rather than an ID
      // lookup. This step cannot take the break path, but a root of another type throws
      // ClassCastException here.
      DelegatedSwipeRefreshLayout refreshLayout = (DelegatedSwipeRefreshLayout) rootView;

      return new ConversationsListBinding((DelegatedSwipeRefreshLayout) rootView,
          conversationsEmptyView, conversationsRecyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
