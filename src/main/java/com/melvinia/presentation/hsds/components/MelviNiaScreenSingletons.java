/*
 * Creates four composable lambdas once, at class initialization, each wrapping one of the
 * MelviNiaScreen lambda singletons. Each lambda is keyed with that lambda's trace id, and its
 * getter returns the same instance on every call.
 */
package com.melvinia.presentation.hsds.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import l6.p_2;

public final class MelviNiaScreenSingletons {
    public static final MelviNiaScreenSingletons INSTANCE = new MelviNiaScreenSingletons();
    /**
     * Initializers run top to bottom, and referencing each INSTANCE loads its class first; false
     * is the tracked flag.
     */
    private static p_2 lambda$N1926965873 = ComposableLambdaKt.composableLambdaInstance(-1926965873, false, MelviNiaScreenFirstLambda.INSTANCE);
    private static p_2 lambda$N239854449 = ComposableLambdaKt.composableLambdaInstance(-239854449, false, MelviNiaScreenSecondLambda.INSTANCE);
    private static p_2 lambda$219774934 = ComposableLambdaKt.composableLambdaInstance(219774934, false, MelviNiaScreenThirdLambda.INSTANCE);
    private static p_2 lambda$N556906960 = ComposableLambdaKt.composableLambdaInstance(-556906960, false, MelviNiaScreenFourthLambda.INSTANCE);

    public final p_2 getLambda$N1926965873$app_release() {
        return lambda$N1926965873;
    }

    public final p_2 getLambda$N239854449$app_release() {
        return lambda$N239854449;
    }

    public final p_2 getLambda$N556906960$app_release() {
        return lambda$N556906960;
    }

    public final p_2 getLambda$219774934$app_release() {
        return lambda$219774934;
    }
}
