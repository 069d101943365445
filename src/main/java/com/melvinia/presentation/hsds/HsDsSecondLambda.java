/*
 * Produces no UI: render wraps an empty body in trace events only while tracing is active. invoke
 * unpacks a Composer and a Number, forwards them to render and answers Unit.
 */
package com.melvinia.presentation.hsds;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import l6.p_2;

final class HsDsSecondLambda implements p_2 {
    public static final HsDsSecondLambda INSTANCE = new HsDsSecondLambda();

    public final void render(Composer $composer, int $changed) {
        // skipToGroupEnd is reached only if ($changed & 3) is 2 and skipping is allowed; for
        // example, 6 gives 6 & 3 = 2 and skips, and 1 runs.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-50581395, $changed, -1, "com.melvinia.presentation.hsds.ComposableSingletons$HsDsScreenKt.lambda$-50581395.<anonymous> (HsDsScreen.kt:39)");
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
