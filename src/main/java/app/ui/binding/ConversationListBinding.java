/*
 * Binds a screen layout rooted in a ConstraintLayout that holds an app bar, a toolbar, a loader, a
 * RecyclerView of customer conversations and an included error view. bind looks up each child by
 * id and throws a NullPointerException naming the first absent one. The error view is found as a
 * plain View and then bound by ErrorViewBinding.bind, so callers reach its inner views through the
 * nested binding kept in errorView.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.melvinia.presentation.widget.LoaderView;

import net.melvinia.android.R;

public final class ConversationListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView customerConversationList;

  /**
   * A nested binding rather than a view; its root is the child found under R.id.errorView.
   */
  @NonNull
  public final ErrorViewBinding errorView;

  @NonNull
  public final LoaderView loaderView;

  @NonNull
  public final Toolbar toolbar;

  private ConversationListBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull RecyclerView customerConversationList, @NonNull ErrorViewBinding errorView,
      @NonNull LoaderView loaderView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.customerConversationList = customerConversationList;
    this.errorView = errorView;
    this.loaderView = loaderView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the children in declaration order. The error view is tested for null before it is
   * handed to ErrorViewBinding.bind, so an absent include is reported here with R.id.errorView as
   * the missing id.
   */
  @NonNull
  public static ConversationListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and throw.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.customerConversationList;
      RecyclerView customerConversationList = ViewBindings.findChildViewById(rootView, id);
      if (customerConversationList == null) {
        break missingId;
      }

      id = R.id.errorView;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      ErrorViewBinding binding_errorView = ErrorViewBinding.bind(errorView);

      id = R.id.loaderView;
      LoaderView loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout, and the nested binding, not the raw error view, is
      // what gets stored.
      return new ConversationListBinding((ConstraintLayout) rootView, appBar,
          customerConversationList, binding_errorView, loaderView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
