/*
 * Contract producing a coroutine Flow of results for a given CacheRequest.
 */
package app.cache;

public interface FlowSource {
    kotlinx.coroutines.flow.Flow<?> observe(CacheRequest request);
}
