/*
 * Resolves the activity-scoped ConversationCustomFieldsViewModel through Koin each time it is
 * invoked, so the activity's ViewModelStore decides whether an existing instance is reused or a
 * new one is created.
 */
package com.melvinia.presentation.features.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.melvinia.presentation.features.compose.customfields.ConversationCustomFieldsViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CustomFieldsViewModelFactory(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ConversationCustomFieldsViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): ConversationCustomFieldsViewModel {
        // The null key leaves the store key to Koin's default; extras come from the producer when
        // given, otherwise from the activity's defaults, and the activity's Koin scope supplies
        // dependencies.
        return resolveViewModel(
            ConversationCustomFieldsViewModel::class,
            activity.viewModelStore,
            null,
            (extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras),
            qualifier,
            activity.getKoinScope(),
            parameters
        )
    }
}
