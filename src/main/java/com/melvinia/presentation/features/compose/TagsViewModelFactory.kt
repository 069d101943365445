/*
 * Resolves the TagsChooserViewModel from the activity's ViewModelStore via Koin, creating it with
 * the activity's Koin scope and given parameters only when the store holds none under its key.
 */
package com.melvinia.presentation.features.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.melvinia.presentation.features.compose.tags.TagsChooserViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class TagsViewModelFactory(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> TagsChooserViewModel {

    /**
     * resolveViewModel is Koin internal API, hence the opt-in.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): TagsChooserViewModel {
        // A null extras producer falls back to the activity's default creation extras.
        return resolveViewModel(
            TagsChooserViewModel::class,
            activity.viewModelStore,
            null,
            (extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras),
            qualifier,
            activity.getKoinScope(),
            parameters
        )
    }
}
