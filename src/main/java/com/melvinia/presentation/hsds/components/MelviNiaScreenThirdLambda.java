/*
 * render emits no UI, only trace events under id 219774934 around an empty body while tracing is
 * active. invoke casts its first argument to Composer and its second to Number, then delegates to
 * render.
 */
package com.melvinia.presentation.hsds.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import l6.p_2;

/**
 * Empty composable slot cached in MelviNiaScreenSingletons.
 */
final class MelviNiaScreenThirdLambda implements p_2 {
    public static final MelviNiaScreenThirdLambda INSTANCE = new MelviNiaScreenThirdLambda();

    public final void render(Composer $composer, int $changed) {
        // Reaches skipToGroupEnd only when ($changed & 3) is 2 and the composer can skip; for
        // example, 2 skips, while 0 or 3 runs the empty body.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(219774934, $changed, -1, "com.melvinia.presentation.hsds.components.ComposableSingletons$MelviNiaScreenKt.lambda$219774934.<anonymous> (MelviNiaScreen.kt:41)");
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
