/*
 * Obtains the DraftPromptViewModel for the activity via Koin's resolveViewModel, held in the
 * activity's ViewModelStore so it outlives configuration changes.
 */
package com.melvinia.presentation.features.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.melvinia.presentation.features.compose.draft.DraftPromptViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DraftViewModelFactory(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> DraftPromptViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): DraftPromptViewModel {
        // The producer is called on each invoke, so extras are built at resolution time; a null
        // producer falls back to the activity's default extras, which carry the launching intent's
        // arguments.
        return resolveViewModel(
            DraftPromptViewModel::class,
            activity.viewModelStore,
            null,
            (extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras),
            qualifier,
            activity.getKoinScope(),
            parameters
        )
    }
}
