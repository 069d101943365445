/*
 * DI module that stores definition factories under class, qualifier and scope keys, and also holds
 * pending scope factories and the included modules that flatten walks. Equality comes from a
 * generated id, not from contents.
 */
package di.module

import app.di.factory.DefinitionFactory
import app.di.factory.ScopeFactory
import app.di.platform.Platform
import app.di.platform.generateId
import app.reflect.ClassNameCache

class Module(
    /* Allow overrides of factories */
    val allowOverride: Boolean = false
) {

    // Generated identity of this module, used by equals/hashCode
    private val hashKey = Platform.generateId()

    /**
     * Insertion-ordered, so iteration follows registration order.
     */
    val factoryMap = LinkedHashMap<String, DefinitionFactory>()

    val scopeSet = LinkedHashSet<String>()

    var pendingFactories = LinkedHashSet<ScopeFactory>()
        private set

    /** walked by [flatten] */
    val includedModules = mutableListOf<Module>()

    fun register(instanceFactory: DefinitionFactory) {
        // The key is "class name:qualifier value:scope qualifier", with an empty middle part when
        // there is no qualifier, so the same class under different qualifiers or scopes gets
        // separate entries.
        val factoryKey: String = with(instanceFactory.beanDefinition) {
            "${ClassNameCache.cachedName(clazz)}:" +
                    "${qualifier?.value.orEmpty()}:" +
                    "$scopeQualifier"
        }
        putFactory(factoryKey, instanceFactory)
    }

    fun addScope(instanceFactory: ScopeFactory) {
        pendingFactories.add(instanceFactory)
    }

    fun putFactory(mapping: String, factory: DefinitionFactory) {
        // An existing entry under the same key is replaced only when overrides are allowed.
        if (!allowOverride && factoryMap.containsKey(mapping)) {
            // error throws IllegalStateException and leaves the earlier factory in place.
            error("Definition already registered for key '$mapping' and overrides are not allowed")
        }
        factoryMap[mapping] = factory
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Module) return false

        // Two instances with identical definitions are equal only if their generated ids match.
        return hashKey == other.hashKey
    }

    override fun hashCode(): Int {
        return hashKey.hashCode()
    }

}
