/*
 * Produces the LinkViewModel scoped to the activity through Koin; each invocation resolves against
 * the activity's ViewModelStore, the activity's Koin scope and any qualifier or parameters given
 * at construction.
 */
package com.melvinia.presentation.features.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.melvinia.presentation.features.compose.formatting.link.LinkViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LinkViewModelFactory(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> LinkViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): LinkViewModel {
        // Parameters reach the view model's Koin definition only when it is created, not when an
        // existing instance is returned from the store.
        return resolveViewModel(
            LinkViewModel::class,
            activity.viewModelStore,
            null,
            (extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras),
            qualifier,
            activity.getKoinScope(),
            parameters
        )
    }
}
