package app.api2

/**
 * Idempotency keys of requests that may be sent again, by the hash of the request.
 */
interface IdempotencyKeyRepository {
    /**
     * The key stored for this request hash, or a new one that is stored for it.
     */
    fun getOrCreate(hashKey: String): String

    fun remove(hashKey: String)

    fun clear()
}
