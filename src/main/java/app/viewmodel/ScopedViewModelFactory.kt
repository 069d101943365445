/*
 * Creates view models through the scope. Each create call wraps the parameters provider and that
 * call's extras in a new ExtrasViewModelFactory. This lets SavedStateHandle resolve from the
 * current extras.
 */
package app.viewmodel

import L9.b_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import factories.InstanceContext
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

internal class ScopedViewModelFactory(
    private val kClass: KClass<*>,
    private val scope: b_2,
    private val qualifier: Qualifier?,
    private val parametersProvider: (() -> InstanceContext?)?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        val factory = ExtrasViewModelFactory(parametersProvider, extras)

        // The lookup uses the stored kClass and qualifier, not modelClass.
        return scope.g<T>(kClass, qualifier) { factory }
    }
}
