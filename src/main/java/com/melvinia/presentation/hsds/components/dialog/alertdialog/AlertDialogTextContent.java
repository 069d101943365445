/*
 * Shows the text of a string resource id in a Material 3 Text, acting as the body of a
 * three-argument lambda that is fed the id, the composer and change flags. The untyped invoke
 * unboxes and delegates, and the typed invoke checks the id against the composer's record and
 * skips when it is unchanged.
 */
package com.melvinia.presentation.hsds.components.dialog.alertdialog;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;

import l6.q_2;

final class AlertDialogTextContent implements q_2 {
    public static final AlertDialogTextContent INSTANCE = new AlertDialogTextContent();

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // The casts require a Number, a Composer and a Number, in that order.
        invoke(((Number) obj).intValue(), (Composer) obj2, ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }

    AlertDialogTextContent() {
    }

    public final void invoke(int text, Composer composer, int $changed) {
        if (($changed & 6) == 0) {
            // With no change information from the caller, the flags record 4 if the id differs
            // from the stored one and 2 if it matches.
            $changed |= composer.changed(text) ? 4 : 2;
        }
        // An unchanged id with a skipping composer leaves the previous text in place.
        if (($changed & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2007077837, $changed, -1, "com.melvinia.presentation.hsds.components.dialog.alertdialog.ComposableSingletons$MelviNiaAlertDialogKt.lambda$2007077837.<anonymous> (MelviNiaAlertDialog.kt:38)");
        }
        // The id is resolved through stringResource with its own bits (mask 14), and the default
        // mask 131070 sets bits 1 to 16, so every styling argument after the string takes its
        // default.
        TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(text, composer, $changed & 14), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
