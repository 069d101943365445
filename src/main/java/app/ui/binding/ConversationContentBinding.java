/*
 * Binds the views of a conversation row whose root is a FrameLayout: a clickable ConstraintLayout
 * container with guidelines, a barrier and an end anchor, a Compose header, a presence view, an
 * assignee avatar, an attachment icon, subject and preview text, a needs-attention reason view and
 * a horizontally scrolling tag strip. bind is the only way to build an instance. It resolves
 * seventeen children by id and aborts with a NullPointerException naming the first one absent;
 * otherwise it returns a binding whose every field is set. The root is exposed twice, through
 * getRoot and through rootFrame.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melvinia.android.R;
import net.melvinia.android.common.ui.BaselineGridTextView;
import net.melvinia.android.common.ui.UserInfoProfileImageView;
import net.melvinia.android.domain.conversations.preview.view.NeedsAttentionReasonView;

public final class ConversationContentBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; bind stores the same object here and in rootFrame.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final Space contentEndAnchor;

  @NonNull
  public final ConstraintLayout conversationListClickableContainer;

  /**
   * A ComposeView, so this part of the row hosts Compose UI inside the view-based layout.
   */
  @NonNull
  public final ComposeView conversationListHeader;

  /**
   * Typed only as View, so only generic View methods are available on it without a cast.
   */
  @NonNull
  public final View conversationListPresence;

  /**
   * Not looked up by id: bind fills it with the root view itself, so this field and getRoot return
   * the same FrameLayout.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final UserInfoProfileImageView conversationsListAssignee;

  @NonNull
  public final ImageView conversationsListAttachment;

  @NonNull
  public final TextView conversationsListPreview;

  @NonNull
  public final BaselineGridTextView conversationsListSubject;

  @NonNull
  public final LinearLayout conversationsListTags;

  /**
   * The four guidelines and contentBarrier draw nothing; moving them from code moves the views
   * constrained to them.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final NeedsAttentionReasonView needsAttnReasonView;

  @NonNull
  public final FrameLayout tagsContainer;

  @NonNull
  public final HorizontalScrollView tagsScroll;

  /**
   * Takes nineteen references in field order; bind passes the root twice, once as rootView and
   * once as rootFrame.
   */
  private ConversationContentBinding(@NonNull FrameLayout rootView,
      @NonNull Barrier contentBarrier, @NonNull Space contentEndAnchor,
      @NonNull ConstraintLayout conversationListClickableContainer,
      @NonNull ComposeView conversationListHeader, @NonNull View conversationListPresence,
      @NonNull FrameLayout rootFrame,
      @NonNull UserInfoProfileImageView conversationsListAssignee,
      @NonNull ImageView conversationsListAttachment, @NonNull TextView conversationsListPreview,
      @NonNull BaselineGridTextView conversationsListSubject,
      @NonNull LinearLayout conversationsListTags, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull NeedsAttentionReasonView needsAttnReasonView,
      @NonNull FrameLayout tagsContainer, @NonNull HorizontalScrollView tagsScroll) {
    this.rootView = rootView;
    this.contentBarrier = contentBarrier;
    this.contentEndAnchor = contentEndAnchor;
    this.conversationListClickableContainer = conversationListClickableContainer;
    this.conversationListHeader = conversationListHeader;
    this.conversationListPresence = conversationListPresence;
    this.rootFrame = rootFrame;
    this.conversationsListAssignee = conversationsListAssignee;
    this.conversationsListAttachment = conversationsListAttachment;
    this.conversationsListPreview = conversationsListPreview;
    this.conversationsListSubject = conversationsListSubject;
    this.conversationsListTags = conversationsListTags;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.needsAttnReasonView = needsAttnReasonView;
    this.tagsContainer = tagsContainer;
    this.tagsScroll = tagsScroll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup first stores its id, so when a child is absent the labelled block is left with id
   * still pointing at that child. For example, if every view up to conversationsListPreview is
   * found but conversationsListSubject is absent, the message gives the resource name of
   * R.id.conversationsListSubject and later children are never checked.
   * ViewBindings.findChildViewById searches beneath rootView rather than matching rootView itself.
   */
  @NonNull
  public static ConversationContentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and throw.
    int id;
    missingId: {
      id = R.id.contentBarrier;
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = R.id.contentEndAnchor;
      Space contentEndAnchor = ViewBindings.findChildViewById(rootView, id);
      if (contentEndAnchor == null) {
        break missingId;
      }

      id = R.id.conversationListClickableContainer;
      ConstraintLayout conversationListClickableContainer = ViewBindings.findChildViewById(rootView, id);
      if (conversationListClickableContainer == null) {
        break missingId;
      }

      id = R.id.conversationListHeader;
      ComposeView conversationListHeader = ViewBindings.findChildViewById(rootView, id);
      if (conversationListHeader == null) {
        break missingId;
      }

      id = R.id.conversationListPresence;
      View conversationListPresence = ViewBindings.findChildViewById(rootView, id);
      if (conversationListPresence == null) {
        break missingId;
      }

      // The root needs no lookup, so id is left unchanged here; a root that is not a FrameLayout
      // fails this cast with ClassCastException before the remaining children are checked.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.conversationsListAssignee;
      UserInfoProfileImageView conversationsListAssignee = ViewBindings.findChildViewById(rootView, id);
      if (conversationsListAssignee == null) {
        break missingId;
      }

      id = R.id.conversationsListAttachment;
      ImageView conversationsListAttachment = ViewBindings.findChildViewById(rootView, id);
      if (conversationsListAttachment == null) {
        break missingId;
      }

      id = R.id.conversationsListPreview;
      TextView conversationsListPreview = ViewBindings.findChildViewById(rootView, id);
      if (conversationsListPreview == null) {
        break missingId;
      }

      id = R.id.conversationsListSubject;
      BaselineGridTextView conversationsListSubject = ViewBindings.findChildViewById(rootView, id);
      if (conversationsListSubject == null) {
        break missingId;
      }

      id = R.id.conversationsListTags;
      LinearLayout conversationsListTags = ViewBindings.findChildViewById(rootView, id);
      if (conversationsListTags == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.needsAttnReasonView;
      NeedsAttentionReasonView needsAttnReasonView = ViewBindings.findChildViewById(rootView, id);
      if (needsAttnReasonView == null) {
        break missingId;
      }

      // These two layout ids use underscores while the fields are camel case, so renaming an id in
      // the layout means updating this line and the tags_scroll lookup below.
      id = R.id.tags_container;
      FrameLayout tagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      id = R.id.tags_scroll;
      HorizontalScrollView tagsScroll = ViewBindings.findChildViewById(rootView, id);
      if (tagsScroll == null) {
        break missingId;
      }

      return new ConversationContentBinding((FrameLayout) rootView, contentBarrier,
          contentEndAnchor, conversationListClickableContainer, conversationListHeader,
          conversationListPresence, rootFrame, conversationsListAssignee,
          conversationsListAttachment, conversationsListPreview, conversationsListSubject,
          conversationsListTags, guidelineBottom, guidelineEnd, guidelineStart, guidelineTop,
          needsAttnReasonView, tagsContainer, tagsScroll);
    }
    // Reached only through a break, when id holds the first missing child; getResourceName turns
    // the int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
