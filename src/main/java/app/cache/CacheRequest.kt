package app.cache

/**
 * What a FlowSource is asked to observe: the item's key, and whether a fresh load is wanted on
 * top of what is cached.
 */
data class CacheRequest(
    val key: Any,
    val refresh: Boolean = false
)
