/*
 * An InstanceContext that starts from a new mutable copy of the parent's definitions. It starts
 * empty when there is no parent factory or the parent yields null. Both lookup overrides route
 * through resolve, which builds a SavedStateHandle from the creation extras and defers every other
 * class to the inherited lookup.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import factories.InstanceContext
import kotlin.reflect.KClass

internal class ExtrasViewModelFactory(
    parentFactory: (() -> InstanceContext?)?,
    private val extras: CreationExtras
) : InstanceContext(parentFactory?.invoke()?.definitions()?.toMutableList() ?: arrayListOf()) {

    override fun <T : Any> getWithKey(key: Int, clazz: KClass<*>): T {
        return resolve(clazz) { super.getWithKey(key, clazz) }
    }

    override fun <T : Any> getForClass(clazz: KClass<*>): T {
        return resolve(clazz) { super.getForClass(clazz) }
    }

    // A SavedStateHandle is built from the creation extras, anything else comes from the parameters
    private fun <T : Any> resolve(clazz: KClass<*>, provider: () -> T) = when (clazz) {
        // createSavedStateHandle is called on every SavedStateHandle request, and the key is
        // ignored for this class.
        SavedStateHandle::class -> extras.createSavedStateHandle() as T
        else -> provider.invoke()
    }
}
