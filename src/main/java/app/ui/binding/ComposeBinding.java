/*
 * Holds typed references to the views of the compose layout: a CoordinatorLayout root with
 * ConstraintLayout groups, labels, spinners, a checkbox, text inputs, several ComposeView hosts, a
 * loader and an error view. inflate builds the view tree and passes its root to bind, and bind may
 * also be called on a root inflated elsewhere. bind looks up each child by id in the order the
 * fields are declared and stops at the first one absent, throwing with that id's resource name.
 * Only bind calls the private constructor, so every instance has all fields non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinia.presentation.features.compose.formatting.ComposeBodyEditText;
import com.melvinia.presentation.features.compose.view.widgets.EmailInputGroupView;
import com.melvinia.presentation.features.compose.view.widgets.ThreadHistoryView;
import com.melvinia.presentation.widget.ErrorMessageView;
import com.melvinia.presentation.widget.LoaderView;
import com.jaredrummler.materialspinner.MaterialSpinner;

import net.melvinia.android.R;

/**
 * Instances only hold references: they add no listeners or state to the views, so whoever owns the
 * binding configures the views through these fields after binding.
 */
public final class ComposeBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the root to it, so the layout's top element must
   * be that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Declared as plain View, so only generic View calls such as visibility changes are available on
   * it without a cast.
   */
  @NonNull
  public final View assignDivider;

  @NonNull
  public final TextView assignLabel;

  @NonNull
  public final TextView assignValue;

  @NonNull
  public final ConstraintLayout composeAssign;

  /**
   * ComposeView hosts Jetpack Compose content inside this classic view tree. The binding sets no
   * content; it only exposes the host.
   */
  @NonNull
  public final ComposeView composeAttachments;

  /**
   * Typed as the app's ComposeBodyEditText, so its own methods are reachable without casting; the
   * layout must use that class for this id.
   */
  @NonNull
  public final ComposeBodyEditText composeBody;

  @NonNull
  public final ComposeView composeBottomBar;

  @NonNull
  public final ConstraintLayout composeCustomFields;

  /**
   * Held as one app widget; the binding does not look up the widget's inner children.
   */
  @NonNull
  public final EmailInputGroupView composeEmailInput;

  @NonNull
  public final ConstraintLayout composeFields;

  @NonNull
  public final ConstraintLayout composeFrom;

  @NonNull
  public final ConstraintLayout composeIncludePhone;

  /**
   * composeLoading and fullErrorScreen are custom widget types. bind only checks that they exist
   * and leaves their visibility to whoever holds the binding.
   */
  @NonNull
  public final LoaderView composeLoading;

  @NonNull
  public final ConstraintLayout composeReplyTo;

  @NonNull
  public final ComposeView composeSendLater;

  /**
   * composeAttachments, composeBottomBar, composeSendLater, composeSnooze and composerWarnings are
   * all ComposeView. Only their ids tell them apart, so an id swapped in the layout would not be
   * caught by the type cast.
   */
  @NonNull
  public final ComposeView composeSnooze;

  @NonNull
  public final ConstraintLayout composeStatus;

  @NonNull
  public final ConstraintLayout composeSubject;

  @NonNull
  public final ComposeView composerWarnings;

  @NonNull
  public final ImageView customFieldsArrow;

  @NonNull
  public final TextView customFieldsLabel;

  @NonNull
  public final ImageView customFieldsRequiredValue;

  @NonNull
  public final View customerFieldsDivider;

  @NonNull
  public final View fromDivider;

  @NonNull
  public final TextView fromLabel;

  /**
   * MaterialSpinner comes from a third-party spinner library. replyToSpinner has the same type, so
   * the two are distinguished only by id.
   */
  @NonNull
  public final MaterialSpinner fromSpinner;

  @NonNull
  public final ErrorMessageView fullErrorScreen;

  @NonNull
  public final AppCompatCheckBox includePhoneCheckBox;

  @NonNull
  public final View includePhoneDivider;

  @NonNull
  public final TextView includePhoneLabel;

  @NonNull
  public final View replyToDivider;

  @NonNull
  public final TextView replyToLabel;

  @NonNull
  public final MaterialSpinner replyToSpinner;

  @NonNull
  public final View statusDivider;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView statusValue;

  @NonNull
  public final View subjectDivider;

  @NonNull
  public final TextView subjectLabel;

  /**
   * subjectValue is typed EditText, while assignValue and statusValue are plain TextView. Changing
   * one of these views to the other class in the layout must be mirrored in the field type.
   */
  @NonNull
  public final EditText subjectValue;

  @NonNull
  public final ThreadHistoryView threadHistory;

  /**
   * This is the androidx.appcompat Toolbar, whereas the bounced thread detail binding types the
   * same R.id.toolbar constant as MaterialToolbar. The id is shared; the class each layout uses is
   * not.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Argument order must match the call in bind exactly. Many neighbouring parameters share a type
   * such as View or TextView, so swapping two still compiles but puts the wrong view in a field.
   */
  private ComposeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View assignDivider, @NonNull TextView assignLabel, @NonNull TextView assignValue,
      @NonNull ConstraintLayout composeAssign, @NonNull ComposeView composeAttachments,
      @NonNull ComposeBodyEditText composeBody, @NonNull ComposeView composeBottomBar,
      @NonNull ConstraintLayout composeCustomFields,
      @NonNull EmailInputGroupView composeEmailInput, @NonNull ConstraintLayout composeFields,
      @NonNull ConstraintLayout composeFrom, @NonNull ConstraintLayout composeIncludePhone,
      @NonNull LoaderView composeLoading, @NonNull ConstraintLayout composeReplyTo,
      @NonNull ComposeView composeSendLater, @NonNull ComposeView composeSnooze,
      @NonNull ConstraintLayout composeStatus, @NonNull ConstraintLayout composeSubject,
      @NonNull ComposeView composerWarnings, @NonNull ImageView customFieldsArrow,
      @NonNull TextView customFieldsLabel, @NonNull ImageView customFieldsRequiredValue,
      @NonNull View customerFieldsDivider, @NonNull View fromDivider, @NonNull TextView fromLabel,
      @NonNull MaterialSpinner fromSpinner, @NonNull ErrorMessageView fullErrorScreen,
      @NonNull AppCompatCheckBox includePhoneCheckBox, @NonNull View includePhoneDivider,
      @NonNull TextView includePhoneLabel, @NonNull View replyToDivider,
      @NonNull TextView replyToLabel, @NonNull MaterialSpinner replyToSpinner,
      @NonNull View statusDivider, @NonNull TextView statusLabel, @NonNull TextView statusValue,
      @NonNull View subjectDivider, @NonNull TextView subjectLabel, @NonNull EditText subjectValue,
      @NonNull ThreadHistoryView threadHistory, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.assignDivider = assignDivider;
    this.assignLabel = assignLabel;
    this.assignValue = assignValue;
    this.composeAssign = composeAssign;
    this.composeAttachments = composeAttachments;
    this.composeBody = composeBody;
    this.composeBottomBar = composeBottomBar;
    this.composeCustomFields = composeCustomFields;
    this.composeEmailInput = composeEmailInput;
    this.composeFields = composeFields;
    this.composeFrom = composeFrom;
    this.composeIncludePhone = composeIncludePhone;
    this.composeLoading = composeLoading;
    this.composeReplyTo = composeReplyTo;
    this.composeSendLater = composeSendLater;
    this.composeSnooze = composeSnooze;
    this.composeStatus = composeStatus;
    this.composeSubject = composeSubject;
    this.composerWarnings = composerWarnings;
    this.customFieldsArrow = customFieldsArrow;
    this.customFieldsLabel = customFieldsLabel;
    this.customFieldsRequiredValue = customFieldsRequiredValue;
    this.customerFieldsDivider = customerFieldsDivider;
    this.fromDivider = fromDivider;
    this.fromLabel = fromLabel;
    this.fromSpinner = fromSpinner;
    this.fullErrorScreen = fullErrorScreen;
    this.includePhoneCheckBox = includePhoneCheckBox;
    this.includePhoneDivider = includePhoneDivider;
    this.includePhoneLabel = includePhoneLabel;
    this.replyToDivider = replyToDivider;
    this.replyToLabel = replyToLabel;
    this.replyToSpinner = replyToSpinner;
    this.statusDivider = statusDivider;
    this.statusLabel = statusLabel;
    this.statusValue = statusValue;
    this.subjectDivider = subjectDivider;
    this.subjectLabel = subjectLabel;
    this.subjectValue = subjectValue;
    this.threadHistory = threadHistory;
    this.toolbar = toolbar;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower CoordinatorLayout return type, so callers get
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument overload exists here. Callers pass a parent, or pass null with
   * attachToParent false.
   */
  @NonNull
  public static ComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params suited to the
    // parent's type while leaving the root unattached.
    View root = inflater.inflate(R.layout.activity_compose, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws even though the root may already
    // sit inside parent.
    return bind(root);
  }

  /**
   * Also usable on its own for a root inflated elsewhere. The root must contain every id below, or
   * the first absent one raises the exception.
   */
  @NonNull
  public static ComposeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id is declared outside the labelled block so that, after a break, it still holds the id
    // whose lookup returned null.
    missingId: {
      id = R.id.assignDivider;
      // findChildViewById is generic, so each result is cast to the local's type at assignment. A
      // view of the wrong class under a valid id throws ClassCastException here instead of
      // breaking out.
      View assignDivider = ViewBindings.findChildViewById(rootView, id);
      if (assignDivider == null) {
        break missingId;
      }

      id = R.id.assignLabel;
      TextView assignLabel = ViewBindings.findChildViewById(rootView, id);
      if (assignLabel == null) {
        break missingId;
      }

      id = R.id.assignValue;
      TextView assignValue = ViewBindings.findChildViewById(rootView, id);
      if (assignValue == null) {
        break missingId;
      }

      id = R.id.composeAssign;
      ConstraintLayout composeAssign = ViewBindings.findChildViewById(rootView, id);
      if (composeAssign == null) {
        break missingId;
      }

      id = R.id.composeAttachments;
      ComposeView composeAttachments = ViewBindings.findChildViewById(rootView, id);
      if (composeAttachments == null) {
        break missingId;
      }

      id = R.id.composeBody;
      // The checks run strictly in sequence. If composeBody and toolbar were both absent, this
      // check breaks first and the message names composeBody, never toolbar.
      ComposeBodyEditText composeBody = ViewBindings.findChildViewById(rootView, id);
      if (composeBody == null) {
        break missingId;
      }

      id = R.id.composeBottomBar;
      ComposeView composeBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (composeBottomBar == null) {
        break missingId;
      }

      id = R.id.composeCustomFields;
      ConstraintLayout composeCustomFields = ViewBindings.findChildViewById(rootView, id);
      if (composeCustomFields == null) {
        break missingId;
      }

      id = R.id.composeEmailInput;
      EmailInputGroupView composeEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (composeEmailInput == null) {
        break missingId;
      }

      id = R.id.composeFields;
      ConstraintLayout composeFields = ViewBindings.findChildViewById(rootView, id);
      if (composeFields == null) {
        break missingId;
      }

      id = R.id.composeFrom;
      ConstraintLayout composeFrom = ViewBindings.findChildViewById(rootView, id);
      if (composeFrom == null) {
        break missingId;
      }

      id = R.id.composeIncludePhone;
      ConstraintLayout composeIncludePhone = ViewBindings.findChildViewById(rootView, id);
      if (composeIncludePhone == null) {
        break missingId;
      }

      id = R.id.composeLoading;
      LoaderView composeLoading = ViewBindings.findChildViewById(rootView, id);
      if (composeLoading == null) {
        break missingId;
      }

      id = R.id.composeReplyTo;
      ConstraintLayout composeReplyTo = ViewBindings.findChildViewById(rootView, id);
      if (composeReplyTo == null) {
        break missingId;
      }

      id = R.id.composeSendLater;
      ComposeView composeSendLater = ViewBindings.findChildViewById(rootView, id);
      if (composeSendLater == null) {
        break missingId;
      }

      id = R.id.composeSnooze;
      ComposeView composeSnooze = ViewBindings.findChildViewById(rootView, id);
      if (composeSnooze == null) {
        break missingId;
      }

      id = R.id.composeStatus;
      ConstraintLayout composeStatus = ViewBindings.findChildViewById(rootView, id);
      if (composeStatus == null) {
        break missingId;
      }

      id = R.id.composeSubject;
      ConstraintLayout composeSubject = ViewBindings.findChildViewById(rootView, id);
      if (composeSubject == null) {
        break missingId;
      }

      id = R.id.composerWarnings;
      ComposeView composerWarnings = ViewBindings.findChildViewById(rootView, id);
      if (composerWarnings == null) {
        break missingId;
      }

      id = R.id.customFieldsArrow;
      ImageView customFieldsArrow = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsArrow == null) {
        break missingId;
      }

      id = R.id.customFieldsLabel;
      TextView customFieldsLabel = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsLabel == null) {
        break missingId;
      }

      id = R.id.customFieldsRequiredValue;
      // customFieldsArrow and this field are ImageView; both must stay image views in the layout
      // or the assignment cast fails.
      ImageView customFieldsRequiredValue = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsRequiredValue == null) {
        break missingId;
      }

      id = R.id.customerFieldsDivider;
      View customerFieldsDivider = ViewBindings.findChildViewById(rootView, id);
      if (customerFieldsDivider == null) {
        break missingId;
      }

      id = R.id.fromDivider;
      View fromDivider = ViewBindings.findChildViewById(rootView, id);
      if (fromDivider == null) {
        break missingId;
      }

      id = R.id.fromLabel;
      TextView fromLabel = ViewBindings.findChildViewById(rootView, id);
      if (fromLabel == null) {
        break missingId;
      }

      id = R.id.fromSpinner;
      MaterialSpinner fromSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fromSpinner == null) {
        break missingId;
      }

      id = R.id.fullErrorScreen;
      ErrorMessageView fullErrorScreen = ViewBindings.findChildViewById(rootView, id);
      if (fullErrorScreen == null) {
        break missingId;
      }

      id = R.id.includePhoneCheckBox;
      AppCompatCheckBox includePhoneCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (includePhoneCheckBox == null) {
        break missingId;
      }

      id = R.id.includePhoneDivider;
      View includePhoneDivider = ViewBindings.findChildViewById(rootView, id);
      if (includePhoneDivider == null) {
        break missingId;
      }

      id = R.id.includePhoneLabel;
      TextView includePhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (includePhoneLabel == null) {
        break missingId;
      }

      id = R.id.replyToDivider;
      View replyToDivider = ViewBindings.findChildViewById(rootView, id);
      if (replyToDivider == null) {
        break missingId;
      }

      id = R.id.replyToLabel;
      TextView replyToLabel = ViewBindings.findChildViewById(rootView, id);
      if (replyToLabel == null) {
        break missingId;
      }

      id = R.id.replyToSpinner;
      MaterialSpinner replyToSpinner = ViewBindings.findChildViewById(rootView, id);
      if (replyToSpinner == null) {
        break missingId;
      }

      id = R.id.statusDivider;
      View statusDivider = ViewBindings.findChildViewById(rootView, id);
      if (statusDivider == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.statusValue;
      TextView statusValue = ViewBindings.findChildViewById(rootView, id);
      if (statusValue == null) {
        break missingId;
      }

      id = R.id.subjectDivider;
      View subjectDivider = ViewBindings.findChildViewById(rootView, id);
      if (subjectDivider == null) {
        break missingId;
      }

      id = R.id.subjectLabel;
      TextView subjectLabel = ViewBindings.findChildViewById(rootView, id);
      if (subjectLabel == null) {
        break missingId;
      }

      id = R.id.subjectValue;
      EditText subjectValue = ViewBindings.findChildViewById(rootView, id);
      if (subjectValue == null) {
        break missingId;
      }

      id = R.id.threadHistory;
      ThreadHistoryView threadHistory = ViewBindings.findChildViewById(rootView, id);
      if (threadHistory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the last lookup, so reaching the return below means every earlier check found its
      // view.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast, not looked up, so the layout's top element must itself be a
      // CoordinatorLayout. A different root throws ClassCastException here even when all children
      // are present.
      return new ComposeBinding((CoordinatorLayout) rootView, assignDivider, assignLabel,
          assignValue, composeAssign, composeAttachments, composeBody, composeBottomBar,
          composeCustomFields, composeEmailInput, composeFields, composeFrom, composeIncludePhone,
          composeLoading, composeReplyTo, composeSendLater, composeSnooze, composeStatus,
          composeSubject, composerWarnings, customFieldsArrow, customFieldsLabel,
          customFieldsRequiredValue, customerFieldsDivider, fromDivider, fromLabel, fromSpinner,
          fullErrorScreen, includePhoneCheckBox, includePhoneDivider, includePhoneLabel,
          replyToDivider, replyToLabel, replyToSpinner, statusDivider, statusLabel, statusValue,
          subjectDivider, subjectLabel, subjectValue, threadHistory, toolbar);
    }
    // getResourceName yields a package:type/entry string, for example <package>:id/fromSpinner
    // when fromSpinner was the first absent view. An id unknown to the resources would instead
    // throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to handle it. A layout missing
    // any required view fails when bind runs, not when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
