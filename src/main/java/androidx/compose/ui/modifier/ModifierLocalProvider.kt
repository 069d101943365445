package androidx.compose.ui.modifier

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

/**
 * Supplies value under key to modifier locals read later in the chain.
 */
@Stable
interface ModifierLocalProvider<T> : Modifier.Element {

    public abstract val key: ProvidableModifierLocal<T>

    public abstract val value: T
}
