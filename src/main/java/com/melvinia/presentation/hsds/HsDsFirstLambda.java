/*
 * Emits no UI: render only surrounds an empty body with trace events when tracing is on. invoke
 * casts its arguments to Composer and Number, calls render and returns Unit.
 */
package com.melvinia.presentation.hsds;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import l6.p_2;

final class HsDsFirstLambda implements p_2 {
    public static final HsDsFirstLambda INSTANCE = new HsDsFirstLambda();

    public final void render(Composer $composer, int $changed) {
        // Skips only when the low two bits of $changed equal 2 and the composer can skip; $changed
        // 2 skips, while $changed 0 or 3 runs the body.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(627213030, $changed, -1, "com.melvinia.presentation.hsds.ComposableSingletons$HsDsScreenKt.lambda$627213030.<anonymous> (HsDsScreen.kt:38)");
            }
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
