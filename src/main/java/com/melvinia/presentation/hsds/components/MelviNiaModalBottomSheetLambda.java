/*
 * Draws the Material 3 bottom-sheet drag handle by calling BottomSheetDefaults.DragHandle with
 * null and zero values in place of styling arguments. invoke unboxes its Composer and Number
 * arguments into render and returns Unit.
 */
package com.melvinia.presentation.hsds.components;

import androidx.compose.material3.BottomSheetDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import l6.p_2;

final class MelviNiaModalBottomSheetLambda implements p_2 {
    public static final MelviNiaModalBottomSheetLambda INSTANCE = new MelviNiaModalBottomSheetLambda();

    public final void render(Composer $composer, int $changed) {
        // When ($changed & 3) equals 2 and the composer is skipping, skipToGroupEnd runs, so the
        // handle drawn before stays; $changed 0 draws it again.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1378604883, $changed, -1, "com.melvinia.presentation.hsds.components.ComposableSingletons$MelviNiaModalBottomSheetKt.lambda$-1378604883.<anonymous> (MelviNiaModalBottomSheet.kt:37)");
            }
            BottomSheetDefaults.INSTANCE.DragHandle_lgZ2HuY(null, 0.0f, 0.0f, null, 0L, $composer, 196608, 31);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        $composer.skipToGroupEnd();
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        render((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
