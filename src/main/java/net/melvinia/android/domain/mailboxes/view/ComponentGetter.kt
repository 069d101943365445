/*
 * Looks up an InAppReviewRequester in the Koin scope of the given component and exposes that
 * lookup as a no-argument function, passing the optional qualifier and parameters through
 * unchanged.
 */
package net.melvinia.android.domain.mailboxes.view

import android.content.ComponentCallbacks
import app.review.InAppReviewRequester
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class ComponentGetter(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?
) : Function0<InAppReviewRequester?> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): InAppReviewRequester? {
        // The lookup runs on every invoke, and the scope decides whether the same instance comes
        // back.
        return callbacks.getKoinScope().get<InAppReviewRequester>(InAppReviewRequester::class, qualifier, parameters)
    }
}
