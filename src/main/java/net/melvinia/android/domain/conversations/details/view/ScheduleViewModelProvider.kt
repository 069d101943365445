package net.melvinia.android.domain.conversations.details.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import threads.ThreadSelectionProvider

/**
 * Resolves ThreadSelectionProvider from the activity's view model store on every invocation.
 */
class ScheduleViewModelProvider(
    private val this_viewModel: ComponentActivity,
    private val qualifier: J9.a_2?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> Any?)?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        val viewModelStore = this_viewModel.viewModelStore
        // Uses the caller's extras if present; otherwise, including a null result, the activity's
        // default extras.
        val creationExtras = extrasProducer?.invoke() ?: this_viewModel.defaultViewModelCreationExtras
        val scope = x9.a_2.a(this_viewModel)
        // Mask 4 leaves the view model key at its default.
        return Q9.b_2.c(ThreadSelectionProvider::class, viewModelStore, null, creationExtras, qualifier, scope, parameters, 4, null)
    }
}
