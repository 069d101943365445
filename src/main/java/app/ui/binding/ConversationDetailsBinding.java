/*
 * Gives typed access to the views of the activity_conversation_details layout, whose root is a
 * CoordinatorLayout. A caller either inflates the layout through inflate, which passes the new
 * tree on to bind, or hands an existing tree straight to bind. bind looks up each required
 * descendant by id, throws a NullPointerException naming the first one that is absent, and
 * otherwise builds a holder whose fields never change afterwards. The coordinatorLayout field and
 * getRoot return the same root object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import net.melvinia.android.R;

public final class ConversationDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView carrouselFragmentContainer;

  @NonNull
  public final FrameLayout conversationPreviewFooter;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Button jumpToConversationButton;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, and every argument has already passed its null
   * check there.
   */
  private ConversationDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView carrouselFragmentContainer,
      @NonNull FrameLayout conversationPreviewFooter,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull Button jumpToConversationButton,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.carrouselFragmentContainer = carrouselFragmentContainer;
    this.conversationPreviewFooter = conversationPreviewFooter;
    this.coordinatorLayout = coordinatorLayout;
    this.jumpToConversationButton = jumpToConversationButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it supply layout params, while false keeps the inflater from
    // attaching the view. The view is added by hand only when asked, so attachToParent true needs
    // a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_conversation_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to one shared error path. id always
    // holds the id of the lookup that just failed, so the message names the first missing view in
    // the order below: carrouselFragmentContainer, conversationPreviewFooter,
    // jumpToConversationButton, then toolbar.
    missingId: {
      id = R.id.carrouselFragmentContainer;
      FragmentContainerView carrouselFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (carrouselFragmentContainer == null) {
        break missingId;
      }

      id = R.id.conversationPreviewFooter;
      FrameLayout conversationPreviewFooter = ViewBindings.findChildViewById(rootView, id);
      if (conversationPreviewFooter == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below the
      // root. A root that is not a CoordinatorLayout fails here with ClassCastException, not with
      // the missing-view message.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.jumpToConversationButton;
      Button jumpToConversationButton = ViewBindings.findChildViewById(rootView, id);
      if (jumpToConversationButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The target type is inferred from the assignment, so a view with this id that is not a
      // MaterialToolbar throws ClassCastException here.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ConversationDetailsBinding((CoordinatorLayout) rootView,
          carrouselFragmentContainer, conversationPreviewFooter, coordinatorLayout,
          jumpToConversationButton, toolbar);
    }
    // Reached only through a break, so id is the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
