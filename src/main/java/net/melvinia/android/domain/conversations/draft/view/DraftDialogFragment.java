/*
 * Dialog that asks what to do with a draft and reports the outcome to a listener taken from the
 * host context. Save and discard clicks go to the injected presenter, and each DraftView method it
 * overrides passes one result to the listener, then dismisses. The notifyOnDismiss flag decides
 * whether closing also sends onDraftDismissed. The presenter is attached after injection in
 * onActivityCreated and detached in onDetach.
 */
package net.melvinia.android.domain.conversations.draft.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import javax.inject.Inject;

import net.melvinia.android.api.errors.ApiError;
import net.melvinia.android.common.BaseDialogFragment;
import net.melvinia.android.common.ui.loader.LoaderView;
import net.melvinia.android.domain.conversations.compose.model.ComposeMode;
import net.melvinia.android.domain.conversations.draft.model.DraftViewModel;
import net.melvinia.android.domain.conversations.draftdialog.DraftPresenter;
import net.melvinia.android.domain.conversations.draftdialog.DraftView;
import net.melvinia.android.di.component.ActivityComponent;

public class DraftDialogFragment extends BaseDialogFragment implements DraftView {

    @BindView TextView cancelButton;

    @BindView TextView saveButton;

    @BindView TextView discardButton;

    @BindView LoaderView loaderView;

    @BindView View draftContainer;

    @BindView TextView dialogMsg;

    @Inject DraftPresenter presenter;

    private Unbinder unbinder;
    // Set to false once the outcome has already been reported to the listener
    private boolean notifyOnDismiss = true;

    DraftDialogListener listener;
    ComposeMode composeMode;

    public interface DraftDialogListener {

        void onSaveDraft();

        void onDraftSaved(DraftViewModel draftViewModel);

        void onDraftError(ApiError error);

        void onDiscardDraft();

        void onDraftDismissed();
    }

    @Override
    public void onSaveClicked() {
        listener.onSaveDraft();
        // Cleared before dismiss so that onDismiss, which checks it, does not also send
        // onDraftDismissed for an outcome already reported.
        notifyOnDismiss = false;

        dismiss();
    }

    @Override
    public void onLoadingStarted() {
        // Hides the content but keeps its layout space, then refreshes the message.
        updateContent(false);
        loaderView.startAnimation();
    }

    @Override
    public void onDiscarded() {
        listener.onDiscardDraft();
        notifyOnDismiss = false;

        dismiss();
    }

    @Override
    public void onDraftLoaded(DraftViewModel draftViewModel) {
        listener.onDraftSaved(draftViewModel);
        notifyOnDismiss = false;

        dismiss();
    }

    @Override
    public void onError(ApiError error) {
        // The flag stays set here, so closing after an error also sends onDraftDismissed.
        listener.onDraftError(error);
        dismiss();
    }

    private void updateContent(boolean showContent) {
        draftContainer.setVisibility(showContent ? View.VISIBLE : View.INVISIBLE);

        // New conversations and new conversation drafts share one message, forwards get a second
        // and every other mode the third; setComposeMode must have run first.
        if (composeMode.isNewConvo() || composeMode.isNewConvoDraft()) {
            dialogMsg.setText(2131820672);
        } else {
            if (composeMode.isForward()) {
                dialogMsg.setText(2131820671);
            } else {
                dialogMsg.setText(2131820673);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection comes first because presenter is null until then.
        getComponent(ActivityComponent.class).inject(this);
        presenter.attachView(this);
    }

    public void setComposeMode(ComposeMode composeMode) {
        this.composeMode = composeMode;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement DraftDialogListener is caught here, not thrown, and
            // leaves listener unset.
            listener = ((DraftDialogListener) context);
        } catch (ClassCastException e) {
            l.a.a.e(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131493084, container);
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        presenter.detachView();
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Example: cancel only calls dismiss, so the flag is still true and onDraftDismissed is
        // sent; after save, discard or a loaded draft it is false.
        if (notifyOnDismiss) {
            listener.onDraftDismissed();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before the click listeners and updateContent, which all read the bound
        // views.
        unbinder = ButterKnife.bind(this, view);

        cancelButton.setOnClickListener(v -> dismiss());
        saveButton.setOnClickListener(v -> presenter.saveDraft());
        discardButton.setOnClickListener(v -> presenter.discardDraft(composeMode));

        updateContent(true);
    }
}
