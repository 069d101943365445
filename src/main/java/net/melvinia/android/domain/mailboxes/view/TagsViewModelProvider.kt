/*
 * Resolves a TagsChooserViewModel through Koin, tied to the given activity's ViewModelStore and
 * Koin scope, and exposes that lookup as a no-argument function.
 */
package net.melvinia.android.domain.mailboxes.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.melvinia.presentation.features.compose.tags.TagsChooserViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class TagsViewModelProvider(
    val activity: ComponentActivity,
    val qualifier: Qualifier?,
    val extrasProducer: (() -> CreationExtras)?,
    val parameters: (() -> ParametersHolder)?
) : Function0<TagsChooserViewModel> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): TagsChooserViewModel {
        // Uses the caller's extras when a producer is given, otherwise the activity's default
        // creation extras; the store keeps the created view model, so repeated calls on the same
        // activity share one instance.
        return resolveViewModel(TagsChooserViewModel::class, activity.viewModelStore, null, extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras, qualifier, activity.getKoinScope(), parameters)
    }
}
