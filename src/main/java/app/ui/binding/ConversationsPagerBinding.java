/*
 * Wraps an already inflated FrameLayout root that contains a DelegatedSwipeViewPager and an
 * ErrorMessageView. There is no inflate method, so callers supply the view to bind. bind looks up
 * the pager and then the error view, and throws a NullPointerException naming the first one that
 * is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinia.presentation.widget.ErrorMessageView;

import net.melvinia.android.R;
import net.melvinia.android.domain.conversations.details.view.viewpager.DelegatedSwipeViewPager;

public final class ConversationsPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DelegatedSwipeViewPager conversationsPager;

  @NonNull
  public final ErrorMessageView errorMessageView;

  private ConversationsPagerBinding(@NonNull FrameLayout rootView,
      @NonNull DelegatedSwipeViewPager conversationsPager,
      @NonNull ErrorMessageView errorMessageView) {
    this.rootView = rootView;
    this.conversationsPager = conversationsPager;
    this.errorMessageView = errorMessageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationsPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource ID is conversationsViewpager while the field is conversationsPager. A layout
      // without the pager throws naming conversationsViewpager and never checks errorMessageView.
      id = R.id.conversationsViewpager;
      DelegatedSwipeViewPager conversationsPager = ViewBindings.findChildViewById(rootView, id);
      if (conversationsPager == null) {
        break missingId;
      }

      id = R.id.errorMessageView;
      ErrorMessageView errorMessageView = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageView == null) {
        break missingId;
      }

      return new ConversationsPagerBinding((FrameLayout) rootView, conversationsPager,
          errorMessageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
