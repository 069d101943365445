package net.melvinia.android.domain.conversations.details.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import user.UserProvider

/**
 * Resolves UserProvider from the activity's view model store on each invocation.
 */
class SupportViewModelProvider(
    private val this_viewModel: ComponentActivity,
    private val qualifier: J9.a_2?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> Any?)?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        val viewModelStore = this_viewModel.viewModelStore
        // A null producer, or a producer returning null, falls back to the activity's default
        // creation extras.
        val creationExtras = extrasProducer?.invoke() ?: this_viewModel.defaultViewModelCreationExtras
        val scope = x9.a_2.a(this_viewModel)
        // Mask 4 leaves the view model key at its default.
        return Q9.b_2.c(UserProvider::class, viewModelStore, null, creationExtras, qualifier, scope, parameters, 4, null)
    }
}
