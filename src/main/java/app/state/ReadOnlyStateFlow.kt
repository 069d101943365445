package app.state

import kotlinx.coroutines.flow.StateFlow

/**
 * Provide a read-only view over the internal mutable state flow.
 */
class ReadOnlyStateFlow<T>(
    private val source: StateFlow<T>,
) : StateFlow<T> by source
