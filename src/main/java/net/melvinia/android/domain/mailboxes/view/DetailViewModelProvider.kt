/*
 * Resolves a UserProvider as a view model through Koin, using the given activity's ViewModelStore
 * and Koin scope, and exposes that lookup as a no-argument function.
 */
package net.melvinia.android.domain.mailboxes.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import user.UserProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class DetailViewModelProvider(
    val activity: ComponentActivity,
    val qualifier: Qualifier?,
    val extrasProducer: (() -> CreationExtras)?,
    val parameters: (() -> ParametersHolder)?
) : Function0<UserProvider> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): UserProvider {
        // A given extras producer wins over the activity's default creation extras; the store
        // keeps what it creates, so repeated calls share one instance.
        return resolveViewModel(UserProvider::class, activity.viewModelStore, null, extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras, qualifier, activity.getKoinScope(), parameters)
    }
}
