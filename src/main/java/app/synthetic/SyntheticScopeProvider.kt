package app.synthetic

import kotlin.reflect.jvm.internal.impl.descriptors.e_2
import names.Name

/**
 * Supplies the synthetic functions, constructors, properties and nested classes of a class, with
 * functions also looked up by name. Results are typed as Collection<*>, so callers must cast the
 * elements themselves. EmptyScopeProvider answers all four methods with an empty list, whatever
 * the arguments.
 */
internal interface SyntheticScopeProvider {
    fun getSyntheticFunctions(name: Name, classDescriptor: e_2): Collection<*>
    fun getSyntheticConstructors(classDescriptor: e_2): Collection<*>
    fun getSyntheticProperties(classDescriptor: e_2): Collection<*>
    fun getSyntheticNestedClasses(classDescriptor: e_2): Collection<*>

    /**
     * Empty implementation of the [SyntheticScopeProvider] interface.
     */
    object EmptyScopeProvider : SyntheticScopeProvider {
        override fun getSyntheticFunctions(name: Name, classDescriptor: e_2): Collection<*> = emptyList<Nothing>()
        override fun getSyntheticConstructors(classDescriptor: e_2): Collection<*> = emptyList<Nothing>()
        override fun getSyntheticProperties(classDescriptor: e_2): Collection<*> = emptyList<Nothing>()
        override fun getSyntheticNestedClasses(classDescriptor: e_2): Collection<*> = emptyList<Nothing>()
    }
}
