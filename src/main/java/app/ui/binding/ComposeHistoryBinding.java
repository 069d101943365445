/*
 * Holds typed references to the compose-history layout's three child views (a divider, a show
 * button and a web view) under a LinearLayout root. Callers either call inflate, which passes the
 * new root to bind, or call bind on a hierarchy that already exists. bind looks up each child by
 * ID in a fixed order and builds the holder only when all three are found. The first ID that is
 * absent ends the lookup and is reported by its resource name in a NullPointerException.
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
import net.melvinia.android.domain.conversations.details.view.ConversationWebView;

public final class ComposeHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View threadDivider;

  @NonNull
  public final ImageView threadHistoryShowButton;

  @NonNull
  public final ConversationWebView threadHistoryWebView;

  private ComposeHistoryBinding(@NonNull LinearLayout rootView, @NonNull View threadDivider,
      @NonNull ImageView threadHistoryShowButton,
      @NonNull ConversationWebView threadHistoryWebView) {
    this.rootView = rootView;
    this.threadDivider = threadDivider;
    this.threadHistoryShowButton = threadHistoryShowButton;
    this.threadHistoryWebView = threadHistoryWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view. Attaching is then done explicitly, so bind always receives
    // the new root and never the parent.
    View root = inflater.inflate(R.layout.view_compose_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it still holds the ID that failed. For
    // example, if the divider is found but the show button is not, the message names
    // threadHistoryShowButton and the web view is never searched.
    missingId: {
      id = R.id.threadDivider;
      View threadDivider = ViewBindings.findChildViewById(rootView, id);
      if (threadDivider == null) {
        break missingId;
      }

      id = R.id.threadHistoryShowButton;
      ImageView threadHistoryShowButton = ViewBindings.findChildViewById(rootView, id);
      if (threadHistoryShowButton == null) {
        break missingId;
      }

      id = R.id.threadHistoryWebView;
      ConversationWebView threadHistoryWebView = ViewBindings.findChildViewById(rootView, id);
      if (threadHistoryWebView == null) {
        break missingId;
      }

      // The cast requires the bound hierarchy's root to be a LinearLayout; any other root type
      // fails here with a ClassCastException.
      return new ComposeHistoryBinding((LinearLayout) rootView, threadDivider,
          threadHistoryShowButton, threadHistoryWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
