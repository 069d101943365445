/*
 * Resolves a ThreadSelectionProvider view model through Koin for the given activity, reading
 * store, extras and scope only when invoked. Stored in the activity's ViewModelStore under the
 * default key, the same instance comes back on every call until that store is cleared.
 */
package net.melvinia.android.domain.conversations.details.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import threads.ThreadSelectionProvider

class ScheduleViewModelProvider(
    private val this_viewModel: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        // Touching viewModelStore before the activity is attached to its application throws
        // IllegalStateException.
        val viewModelStore = this_viewModel.viewModelStore
        // A null producer or null extras fall back to the activity's defaults.
        val creationExtras = extrasProducer?.invoke() ?: this_viewModel.defaultViewModelCreationExtras
        val scope = this_viewModel.getKoinScope()
        // No key is given, so the view model key stays at its default.
        return resolveViewModel(
            vmClass = ThreadSelectionProvider::class,
            viewModelStore = viewModelStore,
            extras = creationExtras,
            scope = scope,
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
