package app.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Provide a read-only view over the internal event stream.
 */
class ReadOnlyEventFlow(
    private val source: Flow<Any>,
) : Flow<Any> {
    /**
     * Passes collection straight through, so callers only see Flow<Any>.
     */
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(collector)
    }
}
