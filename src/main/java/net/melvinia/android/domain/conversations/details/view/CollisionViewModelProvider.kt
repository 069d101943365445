package net.melvinia.android.domain.conversations.details.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.melvinia.presentation.features.conversation.details.collision.DiscardCollisionViewModel

/**
 * Resolves DiscardCollisionViewModel from the activity's view model store each time this is
 * invoked.
 */
class CollisionViewModelProvider(
    private val this_viewModel: ComponentActivity,
    private val qualifier: J9.a_2?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> Any?)?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        val viewModelStore = this_viewModel.viewModelStore
        // Extras from the caller are preferred; when the producer is absent or yields null, the
        // activity's default extras apply.
        val creationExtras = extrasProducer?.invoke() ?: this_viewModel.defaultViewModelCreationExtras
        val scope = x9.a_2.a(this_viewModel)
        // Mask 4 leaves the view model key at its default.
        return Q9.b_2.c(DiscardCollisionViewModel::class, viewModelStore, null, creationExtras, qualifier, scope, parameters, 4, null)
    }
}
