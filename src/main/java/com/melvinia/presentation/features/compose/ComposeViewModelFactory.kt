/*
 * Supplies a ComposeViewModel on demand by passing Q9.c the activity's view-model store, extras,
 * qualifier, Koin scope and parameters; implementing a no-argument function lets callers use it as
 * a provider lambda.
 */
package com.melvinia.presentation.features.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import viewmodel.ComposeViewModel

class ComposeViewModelFactory(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ComposeViewModel {

    override fun invoke(): ComposeViewModel {
        // Extras are produced anew on each call; without a producer, the activity's default
        // creation extras are used.
        return Q9.c(
            ComposeViewModel::class,
            activity.viewModelStore,
            null,
            (extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras),
            qualifier,
            activity.getKoinScope(),
            parameters
        )
    }
}
