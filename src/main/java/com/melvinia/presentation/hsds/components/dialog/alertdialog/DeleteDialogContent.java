/*
 * Composes a sample delete-confirmation dialog with the scheduled-delete message, "Delete" and
 * "Cancel" buttons, the delete string resource as the delete button's text, and a dismiss handler.
 * Its three no-op handlers are made in the order delete, cancel, dismiss, and each is stored in
 * its own composer slot on the first pass and reused afterwards. DeleteDialogAltContent differs
 * only in leaving out the text resource and in the order it makes its handlers.
 */
package com.melvinia.presentation.hsds.components.dialog.alertdialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import l6.p_2;

import net.melvinia.android.R$string;

final class DeleteDialogContent implements p_2 {
    public static final DeleteDialogContent INSTANCE = new DeleteDialogContent();

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The casts require a Composer and a boxed Number.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Serves as the delete button's click handler; it returns Unit and does nothing.
     */
    private static final Unit invoke$lambda$0() {
        return Unit.INSTANCE;
    }

    /**
     * Serves as the cancel button's click handler, with no effect.
     */
    private static final Unit invoke$lambda$1() {
        return Unit.INSTANCE;
    }

    /**
     * Serves as the dismiss handler, with no effect.
     */
    private static final Unit invoke$lambda$2() {
        return Unit.INSTANCE;
    }

    DeleteDialogContent() {
    }

    public final void invoke(Composer composer, int $changed) {
        // Under mask 3, a value of 2 with a skipping composer reuses the previous dialog.
        if (($changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1112025092, $changed, -1, "com.melvinia.presentation.hsds.components.dialog.alertdialog.ComposableSingletons$MelviNiaAlertDialogKt.lambda$1112025092.<anonymous> (MelviNiaAlertDialog.kt:80)");
        }
        int messageRes = R$string.prompt_delete_scheduled_message;
        int deleteTextRes = R$string.delete;
        // Each no-op handler is remembered once and reused across recompositions.
        composer.startReplaceGroup(1849434622);
        Object deleteClickValue = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        // A new handler is built only while the slot still holds the empty sentinel, and later
        // passes read the stored one.
        if (deleteClickValue == companion.getEmpty()) {
            deleteClickValue = (l6.a_2) () -> invoke$lambda$0();
            composer.updateRememberedValue(deleteClickValue);
        }
        l6.a_2 deleteClick = (l6.a_2) deleteClickValue;
        composer.endReplaceGroup();
        AlertDialogButtonProperties deleteButton = new AlertDialogButtonProperties("Delete", deleteClick);
        composer.startReplaceGroup(1849434622);
        Object cancelClickValue = composer.rememberedValue();
        if (cancelClickValue == companion.getEmpty()) {
            cancelClickValue = (l6.a_2) () -> invoke$lambda$1();
            composer.updateRememberedValue(cancelClickValue);
        }
        l6.a_2 cancelClick = (l6.a_2) cancelClickValue;
        composer.endReplaceGroup();
        AlertDialogButtonProperties cancelButton = new AlertDialogButtonProperties("Cancel", cancelClick);
        // The dismiss handler comes third here, so its slot is the last of the three groups.
        composer.startReplaceGroup(1849434622);
        Object dismissRequestValue = composer.rememberedValue();
        if (dismissRequestValue == companion.getEmpty()) {
            dismissRequestValue = (l6.a_2) () -> invoke$lambda$2();
            composer.updateRememberedValue(dismissRequestValue);
        }
        l6.a_2 dismissRequest = (l6.a_2) dismissRequestValue;
        composer.endReplaceGroup();
        // Mask 80 sets only bits 4 and 6, so just the fifth and seventh arguments (both null) use
        // defaults, and the delete text resource passes through.
        MelviNiaAlertDialogKt.MelviNiaAlertDialog(messageRes, dismissRequest, deleteButton, deleteTextRes, null, cancelButton, null, composer, 48, 80);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
