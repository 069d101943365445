/*
 * Maps each hash key to a random UUID kept in private shared preferences; the UUID is created on
 * first request and reused until remove or clear deletes it.
 */
package app.idempotency

import android.content.Context
import android.content.SharedPreferences
import app.api2.IdempotencyKeyRepository
import java.util.UUID

/**
 * Keeps the keys in shared preferences, so a request retried after a restart sends the same key.
 */
class IdempotencyKeyStoreImpl(
    private val preferences: SharedPreferences
) : IdempotencyKeyRepository {

    /**
     * Synchronized so concurrent calls on this instance for one new hash key all get the same
     * UUID. apply updates the in-memory preferences at once, so later reads already see the value.
     */
    @Synchronized
    override fun getOrCreate(hashKey: String): String =
        preferences.getString(hashKey, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(hashKey, it).apply() }

    override fun remove(hashKey: String) {
        preferences.edit().remove(hashKey).apply()
    }

    override fun clear() {
        preferences.edit().clear().apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "idempotency_keys"

        fun create(context: Context): IdempotencyKeyRepository =
            IdempotencyKeyStoreImpl(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE))
    }
}
