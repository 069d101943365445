/*
 * Gives typed access to the view_email_input_group layout, whose root is a ConstraintLayout,
 * through sixteen required descendants. The to, cc and bcc rows each have a container, a
 * CustomerEmailAutoCompleteView and a ProgressBar, and the group also has labels, dividers and a
 * button. inflate creates the tree, attaches it only on request and passes it to bind, and bind
 * can also wrap an existing tree. bind looks up all sixteen by id and returns a holder with final
 * fields, or throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinia.presentation.features.compose.view.widgets.CustomerEmailAutoCompleteView;

import net.melvinia.android.R;

public final class EmailInputGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bccContainer;

  @NonNull
  public final CustomerEmailAutoCompleteView bccEmailsAutoComplete;

  @NonNull
  public final ProgressBar bccViewLoading;

  @NonNull
  public final LinearLayout ccBccContainer;

  @NonNull
  public final LinearLayout ccContainer;

  @NonNull
  public final CustomerEmailAutoCompleteView ccEmailsAutoComplete;

  @NonNull
  public final ProgressBar ccViewLoading;

  @NonNull
  public final Button showCcBccButton;

  /**
   * Typed as plain View, so any view class under this id is accepted without a cast failure.
   */
  @NonNull
  public final View showCcBccLabelDivider;

  @NonNull
  public final LinearLayout toContainer;

  /**
   * Also a plain View, so the lookup checks only that the id is present.
   */
  @NonNull
  public final View toContainerDivider;

  @NonNull
  public final CustomerEmailAutoCompleteView toEmailsAutoComplete;

  @NonNull
  public final TextView toLabel;

  @NonNull
  public final TextView toViewBccLabel;

  @NonNull
  public final TextView toViewCcLabel;

  @NonNull
  public final ProgressBar toViewLoading;

  /**
   * Parameters follow field order. Three are CustomerEmailAutoCompleteView and three are
   * ProgressBar, so swapping the to, cc or bcc arguments would still compile and wire the wrong
   * row.
   */
  private EmailInputGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bccContainer, @NonNull CustomerEmailAutoCompleteView bccEmailsAutoComplete,
      @NonNull ProgressBar bccViewLoading, @NonNull LinearLayout ccBccContainer,
      @NonNull LinearLayout ccContainer, @NonNull CustomerEmailAutoCompleteView ccEmailsAutoComplete,
      @NonNull ProgressBar ccViewLoading, @NonNull Button showCcBccButton,
      @NonNull View showCcBccLabelDivider, @NonNull LinearLayout toContainer,
      @NonNull View toContainerDivider, @NonNull CustomerEmailAutoCompleteView toEmailsAutoComplete,
      @NonNull TextView toLabel, @NonNull TextView toViewBccLabel, @NonNull TextView toViewCcLabel,
      @NonNull ProgressBar toViewLoading) {
    this.rootView = rootView;
    this.bccContainer = bccContainer;
    this.bccEmailsAutoComplete = bccEmailsAutoComplete;
    this.bccViewLoading = bccViewLoading;
    this.ccBccContainer = ccBccContainer;
    this.ccContainer = ccContainer;
    this.ccEmailsAutoComplete = ccEmailsAutoComplete;
    this.ccViewLoading = ccViewLoading;
    this.showCcBccButton = showCcBccButton;
    this.showCcBccLabelDivider = showCcBccLabelDivider;
    this.toContainer = toContainer;
    this.toContainerDivider = toContainerDivider;
    this.toEmailsAutoComplete = toEmailsAutoComplete;
    this.toLabel = toLabel;
    this.toViewBccLabel = toViewBccLabel;
    this.toViewCcLabel = toViewCcLabel;
    this.toViewLoading = toViewLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailInputGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout params, then added by hand only when
    // attachToParent is true. That case needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.view_email_input_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailInputGroupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical field order, from bccContainer to toViewLoading, and each
    // failure breaks here with id set to the id that failed. For example, with bccContainer and
    // toLabel both absent, the message names bccContainer.
    missingId: {
      id = R.id.bccContainer;
      LinearLayout bccContainer = ViewBindings.findChildViewById(rootView, id);
      if (bccContainer == null) {
        break missingId;
      }

      id = R.id.bccEmailsAutoComplete;
      // The target type is inferred from the assignment, so a view with this id of another class
      // throws ClassCastException rather than returning null.
      CustomerEmailAutoCompleteView bccEmailsAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (bccEmailsAutoComplete == null) {
        break missingId;
      }

      id = R.id.bccViewLoading;
      ProgressBar bccViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (bccViewLoading == null) {
        break missingId;
      }

      id = R.id.ccBccContainer;
      LinearLayout ccBccContainer = ViewBindings.findChildViewById(rootView, id);
      if (ccBccContainer == null) {
        break missingId;
      }

      id = R.id.ccContainer;
      LinearLayout ccContainer = ViewBindings.findChildViewById(rootView, id);
      if (ccContainer == null) {
        break missingId;
      }

      id = R.id.ccEmailsAutoComplete;
      CustomerEmailAutoCompleteView ccEmailsAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (ccEmailsAutoComplete == null) {
        break missingId;
      }

      id = R.id.ccViewLoading;
      ProgressBar ccViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (ccViewLoading == null) {
        break missingId;
      }

      id = R.id.showCcBccButton;
      Button showCcBccButton = ViewBindings.findChildViewById(rootView, id);
      if (showCcBccButton == null) {
        break missingId;
      }

      id = R.id.showCcBccLabelDivider;
      // findChildViewById searches only below the root, so these ids must belong to descendants,
      // never to the ConstraintLayout root.
      View showCcBccLabelDivider = ViewBindings.findChildViewById(rootView, id);
      if (showCcBccLabelDivider == null) {
        break missingId;
      }

      id = R.id.toContainer;
      LinearLayout toContainer = ViewBindings.findChildViewById(rootView, id);
      if (toContainer == null) {
        break missingId;
      }

      id = R.id.toContainerDivider;
      View toContainerDivider = ViewBindings.findChildViewById(rootView, id);
      if (toContainerDivider == null) {
        break missingId;
      }

      id = R.id.toEmailsAutoComplete;
      CustomerEmailAutoCompleteView toEmailsAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (toEmailsAutoComplete == null) {
        break missingId;
      }

      id = R.id.toLabel;
      TextView toLabel = ViewBindings.findChildViewById(rootView, id);
      if (toLabel == null) {
        break missingId;
      }

      id = R.id.toViewBccLabel;
      TextView toViewBccLabel = ViewBindings.findChildViewById(rootView, id);
      if (toViewBccLabel == null) {
        break missingId;
      }

      id = R.id.toViewCcLabel;
      TextView toViewCcLabel = ViewBindings.findChildViewById(rootView, id);
      if (toViewCcLabel == null) {
        break missingId;
      }

      id = R.id.toViewLoading;
      ProgressBar toViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (toViewLoading == null) {
        break missingId;
      }

      // The root cast runs only after all sixteen lookups succeed, so a missing view is reported
      // before a wrong root type would throw ClassCastException. The arguments must keep the
      // constructor's positional order.
      return new EmailInputGroupBinding((ConstraintLayout) rootView, bccContainer,
          bccEmailsAutoComplete, bccViewLoading, ccBccContainer, ccContainer, ccEmailsAutoComplete,
          ccViewLoading, showCcBccButton, showCcBccLabelDivider, toContainer, toContainerDivider,
          toEmailsAutoComplete, toLabel, toViewBccLabel, toViewCcLabel, toViewLoading);
    }
    // getResourceName gives the full "package:type/entry" name, e.g.
    // net.melvinia.android:id/ccContainer when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
