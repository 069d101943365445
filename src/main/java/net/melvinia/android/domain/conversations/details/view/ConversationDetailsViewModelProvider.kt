package net.melvinia.android.domain.conversations.details.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import app.conversation.details.ConversationDetailsViewModel

/**
 * Resolves ConversationDetailsViewModel from the activity's own view model store each time it is
 * invoked.
 */
class ConversationDetailsViewModelProvider(
    private val this_viewModel: ComponentActivity,
    private val qualifier: J9.a_2?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> Any?)?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        val viewModelStore = this_viewModel.viewModelStore
        // Extras from the caller win; a null producer or a null result falls back to the
        // activity's defaults.
        val creationExtras = extrasProducer?.invoke() ?: this_viewModel.defaultViewModelCreationExtras
        val scope = x9.a_2.a(this_viewModel)
        // Mask 4 leaves the view model key at its default.
        return Q9.b_2.c(ConversationDetailsViewModel::class, viewModelStore, null, creationExtras, qualifier, scope, parameters, 4, null)
    }
}
