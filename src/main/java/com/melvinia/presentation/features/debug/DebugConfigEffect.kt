/*
 * One-shot effects from the debug config reducer; SaveComplete follows an environment broadcast.
 */
package com.melvinia.presentation.features.debug

sealed class DebugConfigEffect {
    data object SaveComplete : DebugConfigEffect()
}
