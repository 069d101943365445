/*
 * Resolves a DashboardViewModel2 through Koin, tied to the given activity's ViewModelStore and
 * Koin scope, and exposes that lookup as a no-argument function.
 */
package net.melvinia.android.domain.mailboxes.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.melvinia.presentation.features.dashboard.DashboardViewModel2
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class DashboardViewModelProvider(
    val activity: ComponentActivity,
    val qualifier: Qualifier?,
    val extrasProducer: (() -> CreationExtras)?,
    val parameters: (() -> ParametersHolder)?
) : Function0<DashboardViewModel2> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): DashboardViewModel2 {
        // Uses the caller's extras when a producer is given, otherwise the activity's default
        // creation extras; the store keeps the created view model, so repeated calls on the same
        // activity share one instance.
        return resolveViewModel(DashboardViewModel2::class, activity.viewModelStore, null, extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras, qualifier, activity.getKoinScope(), parameters)
    }
}
