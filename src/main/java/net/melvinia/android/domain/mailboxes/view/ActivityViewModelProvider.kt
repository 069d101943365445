/*
 * Resolves a PreviewViewModel through Koin, tied to the given activity's ViewModelStore and Koin
 * scope, and exposes that lookup as a no-argument function.
 */
package net.melvinia.android.domain.mailboxes.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import app.conversation.previews.PreviewViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class ActivityViewModelProvider(
    val activity: ComponentActivity,
    val qualifier: Qualifier?,
    val extrasProducer: (() -> CreationExtras)?,
    val parameters: (() -> ParametersHolder)?
) : Function0<PreviewViewModel> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): PreviewViewModel {
        // Uses the caller's extras when a producer is given, otherwise the activity's default
        // creation extras; the activity's store keeps the created view model, so later calls on
        // the same activity get that instance back rather than a new one.
        return resolveViewModel(PreviewViewModel::class, activity.viewModelStore, null, extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras, qualifier, activity.getKoinScope(), parameters)
    }
}
