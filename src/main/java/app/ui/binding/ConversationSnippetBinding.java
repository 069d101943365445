/*
 * Binds a conversation snippet item: subject, datetime and preview text views plus a barrier
 * inside a ConstraintLayout root. inflate creates the item layout and passes its root to bind.
 * bind resolves the four children and throws a NullPointerException naming the first id it cannot
 * find, so a returned binding has all fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melvinia.android.R;

public final class ConversationSnippetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView datetime;

  @NonNull
  public final TextView preview;

  @NonNull
  public final TextView subject;

  /**
   * Draws nothing; views constrained to a barrier follow the outer edge of the views it
   * references.
   */
  @NonNull
  public final Barrier subjectAndDatetime;

  private ConversationSnippetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView datetime, @NonNull TextView preview, @NonNull TextView subject,
      @NonNull Barrier subjectAndDatetime) {
    this.rootView = rootView;
    this.datetime = datetime;
    this.preview = preview;
    this.subject = subject;
    this.subjectAndDatetime = subjectAndDatetime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * If datetime and preview are found but subject is not, id holds R.id.subject when the block is
   * left and the message names it; subjectAndDatetime is then never looked up.
   */
  @NonNull
  public static ConversationSnippetBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and throw.
    int id;
    missingId: {
      id = R.id.datetime;
      TextView datetime = ViewBindings.findChildViewById(rootView, id);
      if (datetime == null) {
        break missingId;
      }

      id = R.id.preview;
      TextView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.subject;
      TextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.subject_and_datetime;
      Barrier subjectAndDatetime = ViewBindings.findChildViewById(rootView, id);
      if (subjectAndDatetime == null) {
        break missingId;
      }

      return new ConversationSnippetBinding((ConstraintLayout) rootView, datetime, preview, subject,
          subjectAndDatetime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ConversationSnippetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item root, not parent, and attaching
    // afterwards by hand keeps bind receiving the ConstraintLayout it casts to.
    View root = inflater.inflate(R.layout.item_conversation_snippet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
