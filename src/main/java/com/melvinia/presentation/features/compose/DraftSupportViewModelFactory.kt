/*
 * Resolves a UserProvider as a view model bound to the activity's ViewModelStore, so repeated
 * invocations under the same key get the stored instance rather than a fresh one.
 */
package com.melvinia.presentation.features.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import user.UserProvider

class DraftSupportViewModelFactory(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> UserProvider {

    /**
     * Opt-in is required because resolveViewModel is Koin internal API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): UserProvider {
        // A null extras producer falls back to the activity's default creation extras.
        return resolveViewModel(
            UserProvider::class,
            activity.viewModelStore,
            null,
            (extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras),
            qualifier,
            activity.getKoinScope(),
            parameters
        )
    }
}
