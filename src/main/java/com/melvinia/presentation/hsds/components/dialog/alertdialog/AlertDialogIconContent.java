/*
 * Draws a Material 3 icon from a drawable resource id, acting as the body of a three-argument
 * lambda that receives the id, the composer and change flags. The untyped invoke unboxes its
 * arguments and forwards them to the typed one, which skips recomposition when the id has not
 * changed.
 */
package com.melvinia.presentation.hsds.components.dialog.alertdialog;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;

import l6.q_2;

final class AlertDialogIconContent implements q_2 {
    public static final AlertDialogIconContent INSTANCE = new AlertDialogIconContent();

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // Callers must pass boxed integers and a Composer, because any other type fails the casts
        // with a ClassCastException.
        invoke(((Number) obj).intValue(), (Composer) obj2, ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }

    AlertDialogIconContent() {
    }

    public final void invoke(int iconId, Composer composer, int $changed) {
        // When the caller left the argument's change bits empty, the composer is asked whether the
        // id differs from the last pass, and 4 is recorded for changed or 2 for same.
        if (($changed & 6) == 0) {
            $changed |= composer.changed(iconId) ? 4 : 2;
        }
        // With an unchanged id (18 under mask 19) and a composer that allows skipping, the earlier
        // output is kept and nothing is drawn again.
        if (($changed & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1431828883, $changed, -1, "com.melvinia.presentation.hsds.components.dialog.alertdialog.ComposableSingletons$MelviNiaAlertDialogKt.lambda$-1431828883.<anonymous> (MelviNiaAlertDialog.kt:41)");
        }
        // Only the argument's own bits (mask 14) go on to painterResource, and the icon gets a
        // null content description.
        IconKt.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(iconId, composer, $changed & 14), null, null, 0L, composer, 48, 12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
