/*
 * Binds the compose bottom bar: fourteen child views under a LinearLayout root. They are the
 * attachment, mention, saved-reply, tag and send buttons, a character counter, and a formatting
 * actions bar with bold, italic, underline, bullet, link, clear and exit buttons. inflate builds
 * the layout from R.layout.compose_bottom_bar and passes it to bind, which finds every view
 * beneath that root and fails on the first one missing. The fields are final and set once in the
 * private constructor, so the references never change after a binding is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinia.presentation.widget.CharacterCountView;

import net.melvinia.android.R;

public final class ComposeBarBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout. getRoot returns this object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton composeBarAttachments;

  @NonNull
  public final ImageButton composeBarMentions;

  @NonNull
  public final ImageButton composeBarSavedReplies;

  /**
   * Typed as Button while its siblings are ImageButtons, so the send view in the layout must be a
   * Button or a subclass for bind to succeed.
   */
  @NonNull
  public final Button composeBarSend;

  @NonNull
  public final ImageButton composeBarTags;

  @NonNull
  public final CharacterCountView composeBodyCharCount;

  @NonNull
  public final ImageButton formatterBold;

  @NonNull
  public final ImageButton formatterBullet;

  @NonNull
  public final ImageButton formatterClear;

  @NonNull
  public final ImageButton formatterExit;

  @NonNull
  public final ImageButton formatterItalic;

  @NonNull
  public final ImageButton formatterLink;

  @NonNull
  public final ImageButton formatterUnderline;

  /**
   * Looked up from the root by its own id like the buttons. The formatter buttons are separate
   * fields and are not reached through this container.
   */
  @NonNull
  public final LinearLayout formattingActionsBar;

  private ComposeBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton composeBarAttachments, @NonNull ImageButton composeBarMentions,
      @NonNull ImageButton composeBarSavedReplies, @NonNull Button composeBarSend,
      @NonNull ImageButton composeBarTags, @NonNull CharacterCountView composeBodyCharCount,
      @NonNull ImageButton formatterBold, @NonNull ImageButton formatterBullet,
      @NonNull ImageButton formatterClear, @NonNull ImageButton formatterExit,
      @NonNull ImageButton formatterItalic, @NonNull ImageButton formatterLink,
      @NonNull ImageButton formatterUnderline, @NonNull LinearLayout formattingActionsBar) {
    this.rootView = rootView;
    this.composeBarAttachments = composeBarAttachments;
    this.composeBarMentions = composeBarMentions;
    this.composeBarSavedReplies = composeBarSavedReplies;
    this.composeBarSend = composeBarSend;
    this.composeBarTags = composeBarTags;
    this.composeBodyCharCount = composeBodyCharCount;
    this.formatterBold = formatterBold;
    this.formatterBullet = formatterBullet;
    this.formatterClear = formatterClear;
    this.formatterExit = formatterExit;
    this.formatterItalic = formatterItalic;
    this.formatterLink = formatterLink;
    this.formatterUnderline = formatterUnderline;
    this.formattingActionsBar = formattingActionsBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout parameters, then adds the
   * root itself when attachToParent is true. A null parent is only acceptable when attachToParent
   * is false. bind then runs on the new root, so a layout missing any required id throws here,
   * before the caller gets a binding.
   */
  public static ComposeBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.compose_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the fourteen ids in the order they appear below, and id always holds the one being
   * checked, so after a break it names the first missing view. For example, if both composeBarTags
   * and formatterBold are absent, the search stops at composeBarTags and only that name appears in
   * the message.
   */
  public static ComposeBarBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.composeBarAttachments;
      ImageButton composeBarAttachments = ViewBindings.findChildViewById(rootView, id);
      if (composeBarAttachments == null) {
        break missingId;
      }

      id = R.id.composeBarMentions;
      ImageButton composeBarMentions = ViewBindings.findChildViewById(rootView, id);
      if (composeBarMentions == null) {
        break missingId;
      }

      id = R.id.composeBarSavedReplies;
      ImageButton composeBarSavedReplies = ViewBindings.findChildViewById(rootView, id);
      if (composeBarSavedReplies == null) {
        break missingId;
      }

      id = R.id.composeBarSend;
      Button composeBarSend = ViewBindings.findChildViewById(rootView, id);
      if (composeBarSend == null) {
        break missingId;
      }

      id = R.id.composeBarTags;
      ImageButton composeBarTags = ViewBindings.findChildViewById(rootView, id);
      if (composeBarTags == null) {
        break missingId;
      }

      id = R.id.composeBodyCharCount;
      CharacterCountView composeBodyCharCount = ViewBindings.findChildViewById(rootView, id);
      if (composeBodyCharCount == null) {
        break missingId;
      }

      id = R.id.formatterBold;
      ImageButton formatterBold = ViewBindings.findChildViewById(rootView, id);
      if (formatterBold == null) {
        break missingId;
      }

      id = R.id.formatterBullet;
      ImageButton formatterBullet = ViewBindings.findChildViewById(rootView, id);
      if (formatterBullet == null) {
        break missingId;
      }

      id = R.id.formatterClear;
      ImageButton formatterClear = ViewBindings.findChildViewById(rootView, id);
      if (formatterClear == null) {
        break missingId;
      }

      id = R.id.formatterExit;
      ImageButton formatterExit = ViewBindings.findChildViewById(rootView, id);
      if (formatterExit == null) {
        break missingId;
      }

      id = R.id.formatterItalic;
      ImageButton formatterItalic = ViewBindings.findChildViewById(rootView, id);
      if (formatterItalic == null) {
        break missingId;
      }

      id = R.id.formatterLink;
      ImageButton formatterLink = ViewBindings.findChildViewById(rootView, id);
      if (formatterLink == null) {
        break missingId;
      }

      id = R.id.formatterUnderline;
      ImageButton formatterUnderline = ViewBindings.findChildViewById(rootView, id);
      if (formatterUnderline == null) {
        break missingId;
      }

      // Checked last, so the actions bar is only reported missing when every button id before it
      // was found.
      id = R.id.formatting_actions_bar;
      LinearLayout formattingActionsBar = ViewBindings.findChildViewById(rootView, id);
      if (formattingActionsBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups succeed. A root of another type
      // passes every check and then fails here with a ClassCastException, not the missing-view
      // exception.
      return new ComposeBarBinding((LinearLayout) rootView, composeBarAttachments,
          composeBarMentions, composeBarSavedReplies, composeBarSend, composeBarTags,
          composeBodyCharCount, formatterBold, formatterBullet, formatterClear, formatterExit,
          formatterItalic, formatterLink, formatterUnderline, formattingActionsBar);
    }
    // The message carries the full resource name rather than the raw integer, so the failing view
    // can be located in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
