/*
 * Records the root scope and each module's scope qualifiers in collections that ClassNameResolver
 * shares across instances. Closing a scope removes it from Koin's scope registry and then from
 * that shared map.
 */
package app.koin.scope

import app.koin.core.Koin
import org.koin.core.module.Module
import app.koin.core.scope.KoinScope
import app.koin.platform.ClassNameResolver
import query.values.fromLiteral

class KoinRegistry(
    private val koin: Koin,
) {
    private val scopeIds = ClassNameResolver.scopeIds

    private val scopes = ClassNameResolver.scopes

    /**
     * Built eagerly so that init can register it as soon as the object is constructed.
     */
    val rootScope = KoinScope(rootQualifier, "_root_", true, koin)

    init {
        scopeIds.add(rootScope.qualifier)
        scopes[rootScope.id] = rootScope
    }

    fun closeScope(scope: KoinScope) {
        koin.scopeRegistry.deleteScope(scope)
        scopes.remove(scope.id)
    }

    fun loadModules(modules: Set<Module>) {
        for (module in modules) {
            addModules(module)
        }
    }

    /**
     * Only the module's scope qualifiers are recorded here; no scope instances are created.
     */
    private fun addModules(module: Module) {
        scopeIds.addAll(module.scopeSet)
    }

    companion object {
        val rootQualifier = fromLiteral("_root_")
    }

}
