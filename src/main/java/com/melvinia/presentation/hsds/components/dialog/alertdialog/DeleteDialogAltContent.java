/*
 * Composes a sample delete-confirmation dialog with a fixed scheduled-delete message, a "Delete"
 * button, a "Cancel" button and a dismiss handler, all wired to handlers that do nothing. Each
 * handler is created on the first pass, stored in the composer and read back on later passes, so
 * the dialog receives the same handler objects each time. Unlike DeleteDialogContent, it passes no
 * text resource for the delete button.
 */
package com.melvinia.presentation.hsds.components.dialog.alertdialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import l6.p_2;

import net.melvinia.android.R$string;

final class DeleteDialogAltContent implements p_2 {
    public static final DeleteDialogAltContent INSTANCE = new DeleteDialogAltContent();

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The casts require a Composer and a boxed Number.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Serves as the dismiss handler; it returns Unit and does nothing.
     */
    private static final Unit invoke$lambda$0() {
        return Unit.INSTANCE;
    }

    /**
     * Serves as the delete button's click handler, with no effect.
     */
    private static final Unit invoke$lambda$1() {
        return Unit.INSTANCE;
    }

    /**
     * Serves as the cancel button's click handler, with no effect.
     */
    private static final Unit invoke$lambda$2() {
        return Unit.INSTANCE;
    }

    DeleteDialogAltContent() {
    }

    public final void invoke(Composer composer, int $changed) {
        // A value of 2 under mask 3 means there is nothing forced and nothing to compare, so a
        // skipping composer keeps the dialog it already built.
        if (($changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(241985477, $changed, -1, "com.melvinia.presentation.hsds.components.dialog.alertdialog.ComposableSingletons$MelviNiaAlertDialogKt.lambda$241985477.<anonymous> (MelviNiaAlertDialog.kt:102)");
        }
        int messageRes = R$string.prompt_delete_scheduled_message;
        // Each no-op handler is remembered once and reused across recompositions.
        composer.startReplaceGroup(1849434622);
        Object dismissRequestValue = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        // The empty sentinel marks a slot that holds nothing yet, so a new handler is made and
        // saved only then.
        if (dismissRequestValue == companion.getEmpty()) {
            dismissRequestValue = (l6.a_2) () -> invoke$lambda$0();
            composer.updateRememberedValue(dismissRequestValue);
        }
        l6.a_2 dismissRequest = (l6.a_2) dismissRequestValue;
        composer.endReplaceGroup();
        // Each handler sits in its own replace group, so the three stored slots stay apart and are
        // read back in the same order on every pass.
        composer.startReplaceGroup(1849434622);
        Object deleteClickValue = composer.rememberedValue();
        if (deleteClickValue == companion.getEmpty()) {
            deleteClickValue = (l6.a_2) () -> invoke$lambda$1();
            composer.updateRememberedValue(deleteClickValue);
        }
        l6.a_2 deleteClick = (l6.a_2) deleteClickValue;
        composer.endReplaceGroup();
        AlertDialogButtonProperties deleteButton = new AlertDialogButtonProperties("Delete", deleteClick);
        composer.startReplaceGroup(1849434622);
        Object cancelClickValue = composer.rememberedValue();
        if (cancelClickValue == companion.getEmpty()) {
            cancelClickValue = (l6.a_2) () -> invoke$lambda$2();
            composer.updateRememberedValue(cancelClickValue);
        }
        l6.a_2 cancelClick = (l6.a_2) cancelClickValue;
        composer.endReplaceGroup();
        AlertDialogButtonProperties cancelButton = new AlertDialogButtonProperties("Cancel", cancelClick);
        // Mask 88 sets bits 3, 4 and 6, which marks the fourth, fifth and seventh arguments as
        // defaulted. These are the three nulls passed here, including the missing delete text
        // resource.
        MelviNiaAlertDialogKt.MelviNiaAlertDialog(messageRes, dismissRequest, deleteButton, null, null, cancelButton, null, composer, 48, 88);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
