/*
 * Supplies a SecondaryViewModel on demand by passing Q9.c the activity's view-model store, a null
 * key, creation extras, qualifier, Koin scope and parameters, in that order.
 */
package com.melvinia.presentation.features.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import secondary.SecondaryViewModel

class SecondaryViewModelFactory(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> SecondaryViewModel {

    override fun invoke(): SecondaryViewModel {
        // Each call invokes the extras producer afresh; with no producer, the activity's default
        // creation extras are passed.
        return Q9.c(
            SecondaryViewModel::class,
            activity.viewModelStore,
            null,
            (extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras),
            qualifier,
            activity.getKoinScope(),
            parameters
        )
    }
}
