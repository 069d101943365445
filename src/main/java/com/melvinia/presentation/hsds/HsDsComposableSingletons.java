/*
 * Builds three composable lambdas once, when the class initializes, by wrapping HsDsFirstLambda,
 * HsDsSecondLambda and HsDsThirdLambda with composableLambdaInstance. Each getter returns its same
 * instance every time.
 */
package com.melvinia.presentation.hsds;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import l6.p_2;

public final class HsDsComposableSingletons {
    public static final HsDsComposableSingletons INSTANCE = new HsDsComposableSingletons();
    /**
     * Each key equals the id that the wrapped lambda passes to traceEventStart, and false is the
     * tracked flag.
     */
    private static p_2 lambda$627213030 = ComposableLambdaKt.composableLambdaInstance(627213030, false, HsDsFirstLambda.INSTANCE);
    private static p_2 lambda$N50581395 = ComposableLambdaKt.composableLambdaInstance(-50581395, false, HsDsSecondLambda.INSTANCE);
    private static p_2 lambda$882427975 = ComposableLambdaKt.composableLambdaInstance(882427975, false, HsDsThirdLambda.INSTANCE);

    public final p_2 getLambda$N50581395$app_release() {
        return lambda$N50581395;
    }

    public final p_2 getLambda$627213030$app_release() {
        return lambda$627213030;
    }

    public final p_2 getLambda$882427975$app_release() {
        return lambda$882427975;
    }
}
