/*
 * Wraps MelviNiaModalBottomSheetLambda once, at class initialization, in a composable-lambda
 * instance under a fixed key, and its getter returns that same instance on every call.
 */
package com.melvinia.presentation.hsds.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import l6.p_2;

public final class MelviNiaModalBottomSheetSingletons {
    public static final MelviNiaModalBottomSheetSingletons INSTANCE = new MelviNiaModalBottomSheetSingletons();
    /**
     * The key matches the trace id used inside MelviNiaModalBottomSheetLambda.
     */
    private static p_2 lambda$N1378604883 = ComposableLambdaKt.composableLambdaInstance(-1378604883, false, MelviNiaModalBottomSheetLambda.INSTANCE);

    public final p_2 getLambda$N1378604883$app_release() {
        return lambda$N1378604883;
    }
}
