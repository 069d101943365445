package app.koin.ext

import android.content.ComponentCallbacks
import app.koin.KoinHolder
import app.koin.KoinManager
import app.koin.KoinScope

/**
 * Scope for component callbacks
 */
fun ComponentCallbacks.getScope(): KoinScope = when (this) {
    is KoinHolder -> koin.scopeRegistry.rootScope
    else -> KoinManager.get().scopeRegistry.rootScope
}
