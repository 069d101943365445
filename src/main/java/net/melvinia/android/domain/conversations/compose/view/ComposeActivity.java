/*
 * Runs the compose screen for new conversations, replies, forwards, notes and their drafts, with
 * the mode carried as an enum name in the launching intent. onCreate applies a theme and toolbar
 * for the mode, builds the DI component, and binds the views to the presenter. It then either asks
 * the presenter to load a model or hands it the model kept in a retained fragment. The presenter
 * answers through the ComposeView callbacks, and each model-loaded callback stores the model in
 * that fragment and fills the fields, history, attachments and body for its mode. Send, save and
 * exit are passed to the presenter, and the screen ends through finishWithResponse,
 * finishWithSuccess or closeScreen.
 */
package net.melvinia.android.domain.conversations.compose.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import javax.inject.Inject;

import kotlin.Unit;

import net.melvinia.android.R;
import net.melvinia.android.api.errors.ApiError;
import net.melvinia.android.api.errors.EmptyMessageError;
import net.melvinia.android.api.errors.EmptyRecipientError;
import net.melvinia.android.common.ComponentHost;
import net.melvinia.android.common.ComponentOwner;
import net.melvinia.android.common.ErrorListener;
import net.melvinia.android.common.MelviNiaApplication;
import net.melvinia.android.common.NetworkErrorDialog;
import net.melvinia.android.common.exceptions.AuthErrorException;
import net.melvinia.android.common.exceptions.ValidationException;
import net.melvinia.android.common.intents.IntentHandler;
import net.melvinia.android.common.ui.composer.ComposerView;
import net.melvinia.android.common.ui.loader.LoaderView;
import net.melvinia.android.data.model.conversations.Status;
import net.melvinia.android.di.component.ActivityComponent;
import net.melvinia.android.di.component.ComposeComponentBuilder;
import net.melvinia.android.di.module.ComposeModule;
import net.melvinia.android.domain.conversations.BaseConversationActivity;
import net.melvinia.android.domain.conversations.attachments.view.AttachmentsView;
import net.melvinia.android.domain.conversations.compose.fields.view.ComposeFieldsView;
import net.melvinia.android.domain.conversations.compose.model.ComposeMode;
import net.melvinia.android.domain.conversations.compose.model.ComposeResponse;
import net.melvinia.android.domain.conversations.compose.model.ComposeViewModel;
import net.melvinia.android.domain.conversations.compose.model.FormattingOption;
import net.melvinia.android.domain.conversations.draft.model.DraftViewModel;
import net.melvinia.android.domain.conversations.draft.view.DraftDialogFragment;
import net.melvinia.android.domain.conversations.model.Mode;
import net.melvinia.android.domain.conversations.presentation.ComposeFieldsListener;
import net.melvinia.android.domain.conversations.presentation.ComposePresenter;
import net.melvinia.android.domain.conversations.presentation.ComposeView;
import net.melvinia.android.domain.conversations.replies.model.SavedReplyBundle;
import net.melvinia.android.domain.conversations.status.StatusSelection;
import net.melvinia.android.domain.conversations.status.view.ComposeStatusDialog;
import net.melvinia.android.domain.conversations.users.model.ConversationOwnerUpdateBundle;

public class ComposeActivity extends BaseConversationActivity implements ComposeView, ComposeFieldsListener, ComposeStatusDialog.Listener, DraftDialogFragment.DraftDialogListener, ErrorListener.ComponentProvider<ActivityComponent>, ComponentHost.ComponentProvider<ActivityComponent>, ComponentOwner.ComponentProvider<ActivityComponent> {

  /**
   * Intent extra key whose value is a ComposeMode name, written by the factory methods and parsed
   * back in getComposeMode.
   */
  private static final String TAG_COMPOSE_MODE = "TAG_COMPOSE_MODE";

  @Inject IntentHandler intentHandler;
  @Inject ComposePresenter presenter;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.fieldsView) ComposeFieldsView fieldsView;
  @BindView(R.id.bodyView) ComposerView bodyView;
  @BindView(R.id.bottomBarView) ComposeActionsBar bottomBarView;
  @BindView(R.id.historyView) ThreadHistoryView historyView;
  @BindView(R.id.attachmentsView) AttachmentsView attachmentsView;
  @BindView(R.id.loaderView) LoaderView loaderView;

  /**
   * Looked up or created in setupDataFragment, which runs before the presenter is asked to load,
   * so the model callbacks can write into it.
   */
  private RetainedDataFragment dataFragment;

  /**
   * Both dialogs are created in initDialogs and passed into ComposeModule in onCreate, so the same
   * instances are reused each time they are shown.
   */
  private DraftDialogFragment draftDialog;
  private ComposeStatusDialog statusDialog;
  /**
   * Built and injected in onCreate; getComponent returns null until then.
   */
  private ActivityComponent component;

  @Override public ActivityComponent getComponent() {
    return component;
  }

	/**
	 * Keeps the ComposeViewModel across configuration changes. setRetainInstance(true) lets the
	 * fragment instance survive activity recreation, so a null model means nothing has been loaded
	 * yet.
	 */
	public static class RetainedDataFragment extends Fragment {
		private ComposeViewModel model;

		@Override public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setRetainInstance(true);
		}

    public ComposeViewModel getModel() {
      return model;
    }

    public void setModel(ComposeViewModel model) {
      this.model = model;
    }
  }

  /**
   * Each factory below starts from createBaseIntent and stores the mode's enum name. For example,
   * newConvoIntent stores the value NEW_CONVO, which getComposeMode turns back into
   * ComposeMode.NEW_CONVO.
   */
  public static Intent newConvoIntent(Context context) {
    Intent intent = createBaseIntent(context);
    intent.putExtra(TAG_COMPOSE_MODE, ComposeMode.NEW_CONVO.name());
    return intent;
  }

  public static Intent newConvoDraftIntent(Context context) {
    Intent intent = createBaseIntent(context);
    intent.putExtra(TAG_COMPOSE_MODE, ComposeMode.NEW_CONVO_DRAFT.name());
    return intent;
  }

  public static Intent replyIntent(Context context) {
    Intent intent = createBaseIntent(context);
    intent.putExtra(TAG_COMPOSE_MODE, ComposeMode.REPLY.name());
    return intent;
  }

  public static Intent replyDraftIntent(Context context) {
    Intent intent = createBaseIntent(context);
    intent.putExtra(TAG_COMPOSE_MODE, ComposeMode.REPLY_DRAFT.name());
    return intent;
  }

  public static Intent forwardIntent(Context context) {
    Intent intent = createBaseIntent(context);
    intent.putExtra(TAG_COMPOSE_MODE, ComposeMode.FORWARD.name());
    return intent;
  }

  public static Intent forwardDraftIntent(Context context) {
    Intent intent = createBaseIntent(context);
    intent.putExtra(TAG_COMPOSE_MODE, ComposeMode.FORWARD_DRAFT.name());
    return intent;
  }

  public static Intent noteIntent(Context context) {
    Intent intent = createBaseIntent(context);
    intent.putExtra(TAG_COMPOSE_MODE, ComposeMode.NOTE.name());
    return intent;
  }

  private static Intent createBaseIntent(Context context) {
    Intent intent = new Intent(context, ComposeActivity.class);
    // CLEAR_TOP clears any activities above an existing compose screen in the task instead of
    // stacking another one on top.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    return intent;
  }

  /**
   * Auth failures get the generic message; any other load error shows its own message text.
   */
  @Override public void onLoadError(ApiError error) {
    if (error instanceof AuthErrorException) {
      showGenericError();
    } else {
      showFieldError(error.getMessage());
    }
  }

  @Override public void onResponseReceived(ComposeResponse composeResponse) {
    finishWithResponse(composeResponse);
  }

  @Override public void onConversationSent(ComposeResponse composeResponse) {
    finishWithResponse(composeResponse);
  }

  /**
   * Only RESULT_OK results are handled. The three codes below also need a non-null data intent,
   * while 1002 is handled without looking at data.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == Activity.RESULT_OK) {
      if (data != null) {
        if (requestCode == 1006) {
          presenter.onImagePicked(data, getComposeMode());

        } else if (requestCode == 1005) {
          presenter.onCameraResult(data);

        } else if (requestCode == 1009) {
          presenter.onIncomingAttachment(data.getData());
        }
      }
    }

    if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
      presenter.onOwnerPicked();
    }
  }

  /**
   * Back is not passed to super, so the activity does not finish here; saveDraftAndExit hands the
   * decision to the presenter.
   */
  @Override public void onBackPressed() {
    saveDraftAndExit();
  }

  /**
   * The theme is set before super.onCreate and the layout, so the mode's style applies when the
   * views are inflated.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    applyThemeForMode();
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_compose);
    setupToolbar();

    // The module receives statusDialog and draftDialog, which are only assigned in initDialogs
    // (called from onPreInject), plus the bound attachments and fields views.
    ComposeComponentBuilder.Builder builder = ComposeComponentBuilder.builder();
    builder.appComponent(MelviNiaApplication.from(this).getAppComponent());
    builder.composeModule(new ComposeModule(this, statusDialog, draftDialog, attachmentsView, fieldsView));
    component = builder.build();
    component.inject(this);

    // setupDataFragment must run before the branch below, which reads dataFragment. A model found
    // there, for example after a rotation, is restored rather than fetched again.
    setupViews();
    setupDataFragment();

    if (dataFragment.getModel() == null) {
      presenter.loadModel(getComposeMode());
    } else {
      presenter.restoreModel(getComposeMode(), dataFragment.getModel());
    }

    // The launching intent is also given to the intent handler, after the model request has
    // started.
    intentHandler.handle(getIntent());
  }

  @Override protected void onPreInject() {
    initDialogs();
  }

  @Override protected void onDestroy() {
    // A new presenter is injected on every create, so this one is always torn down.
    presenter.destroy();
    super.onDestroy();
  }

  /**
   * Pending auto-save is cancelled while the screen is not in front; onResume asks the presenter
   * to refresh for the current mode.
   */
  @Override protected void onPause() {
    presenter.cancelAutoSave();
    super.onPause();
  }

  @Override protected void onResume() {
    super.onResume();
    presenter.refresh(getComposeMode());
  }

  @Override protected View getEditorView() {
    return bodyView;
  }

  /**
   * Looks up the retained fragment by the tag "data" and adds a new one only when none exists, so
   * after recreation the same instance and its model are found.
   */
  private void setupDataFragment() {
    FragmentManager fm = getSupportFragmentManager();
    dataFragment = (RetainedDataFragment) fm.findFragmentByTag("data");

    if (dataFragment == null) {
      dataFragment = new RetainedDataFragment();
      fm.beginTransaction().add(dataFragment, "data").commit();
      dataFragment.setModel(null);
    }
  }

  /**
   * Reply drafts prefill the body with the thread message, focus it and put the cursor at the end,
   * so typing continues after the saved text.
   */
  @Override public void onReplyDraftLoaded(ComposeViewModel model) {
    dataFragment.setModel(model);

    fieldsView.bindFields(model);
    historyView.bindThread(getComposeMode(), model, this::onSearchAction, this::onAttachmentAction);
    attachmentsView.updateAttachments(model.getAttachmentActions());
    bodyView.applyComposerConfig(model.getComposerConfig());
    bodyView.setHint(R.string.body_hint);
    bodyView.setText(model.getConversationThread()
        .getMessage());
    bodyView.requestFocus();
    bodyView.moveCursorToEnd();
    bottomBarView.hideMentionsAction();
  }

  @Override public void onForwardDraftLoaded(ComposeViewModel model) {
    dataFragment.setModel(model);

    fieldsView.showFieldsWithFrom(model);
    historyView.bindThread(getComposeMode(), model, this::onSearchAction, this::onAttachmentAction);
    attachmentsView.updateAttachments(model.getAttachmentActions());
    bodyView.applyComposerConfig(model.getComposerConfig());
    bodyView.setHint(R.string.reply_hint);
    bottomBarView.hideMentionsAction();
  }

  @Override public void onNoteModelLoaded(ComposeViewModel model) {
    dataFragment.setModel(model);
    fieldsView.showNoteFields(model);
    historyView.bindThread(getComposeMode(), model, this::onSearchAction, this::onAttachmentAction);
    attachmentsView.updateAttachments(model.getAttachmentActions());
    bodyView.setHint(R.string.body_hint);
    bodyView.applyComposerConfig(model.getComposerConfig());
    bottomBarView.hideMentionsAction();
  }

  @Override public void onReplyModelLoaded(ComposeViewModel model) {
    dataFragment.setModel(model);

    fieldsView.showReplyFields(model);
    historyView.bindThread(getComposeMode(), model, this::onSearchAction, this::onAttachmentAction);
    bodyView.setText(model.getConversationThread().getMessage());
    bodyView.setHint(R.string.reply_hint);
    bodyView.moveCursorToEnd();
    attachmentsView.updateAttachments(model.getAttachmentActions());
    bottomBarView.hideMentionsAction();
  }

  /**
   * Forward is the only load path that also passes the composer config to the bottom bar.
   */
  @Override public void onForwardModelLoaded(ComposeViewModel model) {
    dataFragment.setModel(model);

    fieldsView.showFieldsWithoutFrom(model);
    historyView.bindThread(getComposeMode(), model, this::onSearchAction, this::onAttachmentAction);
    attachmentsView.updateAttachments(model.getAttachmentActions());
    bodyView.applyComposerConfig(model.getComposerConfig());
    bodyView.setHint(R.string.forward_hint);
    bottomBarView.updateComposerConfig(model.getComposerConfig());
  }

  /**
   * Used when the screen opens with attachments: it shows the to-email fields and preloads the
   * body text with the cursor at its end.
   */
  @Override public void onComposeLoadedWithAttachments(ComposeViewModel composeModel) {
    dataFragment.setModel(composeModel);

    fieldsView.showToEmailFields(composeModel);
    historyView.bindThread(getComposeMode(), composeModel, this::onSearchAction, this::onAttachmentAction);
    attachmentsView.updateAttachments(composeModel.getAttachmentActions());
    bodyView.setText(composeModel.getConversationThread().getMessage());
    bodyView.moveCursorToEnd();
  }

  @Override public void onComposeModelLoaded(ComposeViewModel composeModel) {
    dataFragment.setModel(composeModel);

    fieldsView.showComposeFields(composeModel);
    historyView.bindThread(getComposeMode(), composeModel, this::onSearchAction, this::onAttachmentAction);
    attachmentsView.updateAttachments(composeModel.getAttachmentActions());
    bodyView.setHint(R.string.body_hint);
  }

  /**
   * The LINK option first opens the link dialog; every option, LINK included, is then passed on to
   * applyFormatting.
   */
  @Override public void onFormattingSelected(FormattingOption formattingOption) {
    switch (formattingOption) {
      case LINK:
        showLinkDialog();
        break;
    }
    bodyView.applyFormatting(formattingOption);
  }

  /**
   * Sending is refused while an attachment upload is running; otherwise the keyboard is hidden and
   * the presenter sends in the current mode.
   */
  @Override public void onSendRequested() {
    if (attachmentsView.isUploading()) {
      showFieldError(getString(R.string.compose_is_uploading_error));
    } else {
      bodyView.hideKeyboard();
      presenter.send(getComposeMode());
    }
  }

  /**
   * Send is disabled while sending or saving a draft; onNetworkError and onErrorDisplay turn it
   * back on.
   */
  @Override public void onSendingStarted() {
    bottomBarView.disableSend();
  }

  @Override public void onDraftError(ApiError error) {
    onErrorDisplay(error);
  }

  @Override public void onDraftSaving() {
    bottomBarView.disableSend();
  }

  /**
   * A saved draft closes the screen and returns the draft's response type to the caller.
   */
  @Override public void onDraftSaved(DraftViewModel responseType) {
    finishWithResponse(responseType.getResponseType());
  }

  @Override public void onOwnerUpdated(ConversationOwnerUpdateBundle ownerUpdatedBundle) {
    fieldsView.showOwnerName(ownerUpdatedBundle);
  }

  /**
   * Network failures re-enable send so the user can retry, and show the shared network error
   * dialog.
   */
  @Override public void onNetworkError() {
    bottomBarView.enableSend();
    NetworkErrorDialog.show(this);
  }

  @Override public void onSendFinished() {
    finishWithSuccess();
  }

  @Override public void onSaveFinished() {
    finishWithSuccess();
  }

  @Override public void onRefreshRequested() {
    presenter.refresh(getComposeMode());
  }

  @Override public void showLoader() {
    loaderView.startAnimation();
    loaderView.setVisibility(View.VISIBLE);
  }

  @Override public void hideLoader() {
    loaderView.stopAnimation();
    loaderView.setVisibility(View.GONE);
  }

  /**
   * Marks the subject as required and shows the empty-subject error.
   */
  @Override public void onFieldsCleared() {
    fieldsView.showSubjectRequired();
    showFieldError(getString(R.string.field_error_empty_conversation_subject));
  }

  @Override public void onSendEnabledChanged(boolean enabled) {
    bottomBarView.setEditorBarVisible(enabled);
  }

  @Override public void onSavedReplyInserted(SavedReplyBundle savedReplyBundle) {
    bodyView.insertSavedReply(savedReplyBundle.savedReply());
  }

  /**
   * Auto-save is stopped before the draft dialog appears, and the mode is set on the dialog before
   * it is shown.
   */
  @Override public void onSaveDraftRequested(ComposeMode composeMode) {
    presenter.cancelAutoSave();
    bodyView.hideKeyboard();
    draftDialog.setComposeMode(composeMode);
    draftDialog.show(getSupportFragmentManager(), "net.melvinia.android.SAVE_DRAFT_DIALOG");
  }

  @Override public void showStatusDialog(Status status) {
    // Opens the status picker, or closes it when it is already shown
    if (getSupportFragmentManager().findFragmentByTag(ComposeStatusDialog.Companion.getDialogTag()) == null) {
      statusDialog.bind(status, this);
      statusDialog.show(getSupportFragmentManager(), ComposeStatusDialog.Companion.getDialogTag());
    } else {
      statusDialog.dismiss();
    }
  }

  /**
   * Discarding closes the screen through closeScreen, while saving ends with finishWithSuccess.
   */
  @Override public void onDiscardDraft() {
    closeScreen();
  }

  @Override public void onSaveDraft() {
    finishWithSuccess();
  }

  @Override public void onFieldSelected(StatusSelection status) {
    fieldsView.showStatus(status.getStatus());
  }

  /**
   * Creates the two dialog instances that onCreate passes into ComposeModule.
   */
  private void initDialogs() {
    statusDialog = ComposeStatusDialog.Companion.newInstance(Mode.COMPOSE);

    draftDialog = new DraftDialogFragment();
    draftDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MelviNiaAlertDialog);
  }

  /**
   * A theme of 0 means no override. For example, NOTE sets R.style.Note, FORWARD_DRAFT sets
   * R.style.Forward, and REPLY leaves the current theme untouched.
   */
  private void applyThemeForMode() {
    int theme = 0;
    if (getComposeMode().isNote()) {
      theme = R.style.Note;
    } else if (getComposeMode().isForward() || getComposeMode().isForwardDraft()) {
      theme = R.style.Forward;
    }
    if (theme != 0) {
      setTheme(theme);
    }
  }

  private void setupToolbar() {
    setSupportActionBar(toolbar);

    // The default branch covers REPLY, REPLY_DRAFT and any other mode not listed, giving them the
    // reply title.
    switch (getComposeMode()) {
      case NOTE:
        toolbar.setNavigationIcon(R.drawable.ic_close_note);
        toolbar.setTitle(R.string.compose_note);
        break;
      case FORWARD:
      case FORWARD_DRAFT:
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.setTitle(R.string.compose_forward);
        break;
      case NEW_CONVO:
      case NEW_CONVO_DRAFT:
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.setTitle(R.string.compose_new_conversation);
        break;
      default:
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.setTitle(R.string.compose_reply);
        break;
    }

    // The navigation icon goes through the same exit path as the back button.
    toolbar.setNavigationOnClickListener(view -> saveDraftAndExit());
  }

  /**
   * setCancelable(false) stops back presses and outside taps from closing the dialog; only its
   * buttons close it.
   */
  private void showLinkDialog() {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
    alertDialog.setCancelable(false);

    View dialogView = getLayoutInflater().inflate(R.layout.view_link_dialog, null, false);
    final EditText linkEdit = (EditText) dialogView.findViewById(R.id.urlField);

    alertDialog.setView(dialogView);

    alertDialog.setTitle(R.string.link);

    // On pressing OK the entered link is inserted
    alertDialog.setPositiveButton(R.string.link_dialog_ok, (dialog, which) -> {

      // The entered text is trimmed, so input such as "  " becomes empty and nothing is inserted.
      String url = linkEdit.getText()
          .toString()
          .trim();

      if (TextUtils.isEmpty(url)) {
        return;
      }

      bodyView.insertLink(url);
    });
    // on pressing cancel button
    alertDialog.setNegativeButton(R.string.link_dialog_cancel, (dialog, which) -> {
    });

    // Showing Alert Message
    alertDialog.create()
        .show();
  }

  private void showFieldError(String errorMessage) {
    showMessage(fieldsView, errorMessage);
  }

  private void showGenericError() {
    showMessageRes(fieldsView, R.string.error_generic);
  }

  /**
   * Re-reads the intent on each call. ComposeMode.valueOf needs the stored name to match a
   * constant exactly; when the extra is absent, this method calls closeScreen and returns null.
   */
  private ComposeMode getComposeMode() {
    if (getIntent().hasExtra(TAG_COMPOSE_MODE)) {
      return ComposeMode.valueOf(getIntent().getStringExtra(TAG_COMPOSE_MODE));
    } else {
      closeScreen();
    }
    return null;
  }

  /**
   * Passes the current body text, whether any attachments exist, and the mode to the presenter.
   */
  private void saveDraftAndExit() {
    presenter.onExitRequested(bodyView.getMessage(), attachmentsView.hasAttachments(), getComposeMode());
  }

  /**
   * Returns the response to the caller under the extra key below and finishes through
   * finishWithResult.
   */
  private void finishWithResponse(ComposeResponse responseType) {
    Intent responseIntent = new Intent();
    responseIntent.putExtra("net.melvinia.androidKEY_COMPOSE_RESPONSE", responseType);
    finishWithResult(responseIntent);
  }

  /**
   * The loader starts animating at once and stops in hideLoader. The views receive the presenter
   * and mode, and attachment taps are routed to onAttachmentAction with the attachment id and file
   * name.
   */
  private void setupViews() {
    loaderView.startAnimation();

    fieldsView.setup(getComposeMode(), presenter);
    bottomBarView.bind(this, getComposeMode(), presenter);
    bodyView.setup(this, getComposeMode());

    attachmentsView.setListener(completed -> onAttachmentAction(completed
        .getAttachmentId(), completed.getFileName()));
  }

  /**
   * Returns null where a Unit result is expected, so these methods fit the callback types taken by
   * bindThread.
   */
  private Unit onAttachmentAction(int attachmentId, String attachmentFileTag) {
    openAttachment(attachmentId, attachmentFileTag);
    return null;
  }

  private Unit onSearchAction(String searchText) {
    presenter.search(searchText);
    return null;
  }

  /**
   * Clears the custom-field required markers before showing the message; used for validation
   * errors.
   */
  public void showErrorMessage(String message) {
    fieldsView.hideCustomFieldsRequired();
    showFieldError(message);
  }

  /**
   * Send is re-enabled first so the user can retry. The checks run in order. An unlisted error
   * whose message is null or empty falls back to the generic sending-failure text; for example,
   * getMessage() returning "" shows sending_fail_generic.
   */
  @Override public void onErrorDisplay(ApiError apiError) {
    bottomBarView.enableSend();
    if (apiError instanceof ValidationException) {
      showErrorMessage(apiError.getMessage());
    } else if (apiError instanceof AuthErrorException) {
      showGenericError();
    } else if (apiError instanceof EmptyRecipientError) {
      showFieldError(getString(R.string.field_error_empty_conversation_to));
    } else if (apiError instanceof EmptyMessageError) {
      showFieldError(getString(R.string.field_error_empty_conversation_message));
    } else {
      String message = apiError.getMessage();
      if (message == null || message.isEmpty()) {
        message = getString(R.string.sending_fail_generic);
      }
      showFieldError(message);
    }
  }

}
