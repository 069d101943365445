/*
 * Resolves a ManualWorkflowsViewModel through Koin each time it is invoked, so it can be passed
 * wherever a () -> ManualWorkflowsViewModel factory is expected. It takes the store, creation
 * extras and scope from the given activity.
 */
package net.melvinia.android.domain.conversations.details.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.workflows.ManualWorkflowsViewModel

internal class ConversationDetailsViewModelProvider2(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parametersProvider: ParametersDefinition?,
) : () -> ManualWorkflowsViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ManualWorkflowsViewModel {
        return resolveViewModel(
            vmClass = ManualWorkflowsViewModel::class,
            viewModelStore = activity.viewModelStore,
            extras = extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras,
            scope = activity.getKoinScope(),
            qualifier = qualifier,
            parameters = parametersProvider,
        )
    }
}
