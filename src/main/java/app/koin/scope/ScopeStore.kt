/*
 * Keeps a Koin reference and the scope map that ClassNameResolver shares.
 */
package app.koin.scope

import app.koin.core.Koin
import app.koin.core.scope.KoinScope
import app.koin.platform.ClassNameResolver

class ScopeStore(private val koin: Koin) {

    private val scopes: MutableMap<String, KoinScope> = ClassNameResolver.scopes
}
