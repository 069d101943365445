package app.state

import kotlinx.coroutines.flow.StateFlow

/**
 * Provide a read-only view over the internal mutable state flow.
 */
class ReadOnlyStateFlow(
    private val source: StateFlow<Any>,
) : StateFlow<Any> by source
