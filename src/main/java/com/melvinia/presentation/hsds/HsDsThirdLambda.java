/*
 * Draws nothing: render's body is empty apart from trace start and end calls made under
 * isTraceInProgress. invoke casts the first argument to Composer and the second to Number before
 * calling render and returning Unit.
 */
package com.melvinia.presentation.hsds;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import l6.p_2;

final class HsDsThirdLambda implements p_2 {
    public static final HsDsThirdLambda INSTANCE = new HsDsThirdLambda();

    public final void render(Composer $composer, int $changed) {
        // A $changed of 2 with a skipping composer jumps to the group end; any value whose low two
        // bits differ from 2, such as 0 or 1, runs the body.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(882427975, $changed, -1, "com.melvinia.presentation.hsds.ComposableSingletons$HsDsScreenKt.lambda$882427975.<anonymous> (HsDsScreen.kt:40)");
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
