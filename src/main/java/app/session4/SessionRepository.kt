/*
 * Implements the session store over a SQL database that holds a device row, a session key row, a
 * user row and a table of permissions. Each of these is replaced wholesale inside a transaction.
 * The session key is also kept in memory, so reads skip the query once a key has been saved or
 * loaded, and `clearSession` drops that copy along with both drivers' data. The device row and the
 * preference-held device ID are kept in step by `getAccount` and `initializeToken`.
 */
package app.session4

import app.database2.CrashReporter
import app.session3.SessionStore
import com.melvinia.domain.model.session.UserRole
import database.DatabaseHolder as LegacyMelviNiaSqliteDriver
import app.storage.AppDatabase
import net.melvinia.android.api.requests.session.Session
import net.melvinia.android.api.responses.session.ApiKey
import net.melvinia.android.api.responses.session.ApiUserInfo
import net.melvinia.android.data.Device
import net.melvinia.android.data.SessionKey
import net.melvinia.android.data.User2
import org.joda.time.DateTime

class SessionRepository(
    private val devicePreferenceManager: DeviceIdStore,
    private val legacyMelviNiaSqliteDriver: LegacyMelviNiaSqliteDriver,
    private val melviNiaSqliteDriver: CrashReporter,
) : SessionStore {
    /**
     * Fetched from the legacy driver on every access rather than stored in a field.
     */
    private val database: AppDatabase get() = legacyMelviNiaSqliteDriver.getDatabase()


    // Cache the session key
    private var cachedSessionKey: SessionKey? = null


    override fun getSessions() = database.userPermissionsQueries.selectAll().executeAsList()

    override fun clearSession() {
        cachedSessionKey = null
        melviNiaSqliteDriver.clear()
        legacyMelviNiaSqliteDriver.clear()
    }

    override fun getUser(): User2 =
        database.userQueries.selectAll().executeAsOneOrNull() ?: SessionStore.defaultUser

    /**
     * Returns the GCM token of the device row, or null when no device row exists yet.
     */
    override fun getSessionId() = database.deviceQueries.selectAll().executeAsOneOrNull()?.gcmToken

    override fun setToken(token: String) {
        // Creates a device row first when the table is empty, so the token update that follows has
        // a row to act on.
        if (database.deviceQueries.selectAll().executeAsOneOrNull() == null) {
            initializeToken() // should not be null for this to work
        }
        database.deviceQueries.updateGcmToken(token)
    }

    override fun saveApiKey(apiKey: ApiKey) {
        // Seconds are converted to milliseconds and added to the current epoch time. For example,
        // a TTL of 3600 at now = 1,000,000 ms gives an expiry of 4,600,000.
        val ttlMs = DateTime.now().millis + (apiKey.ttlSeconds * 1000)
        cachedSessionKey = SessionStore.createSessionKey(key = apiKey.key, keyExpiration = ttlMs)

        database
            .sessionKeyQueries
            .transaction {
                database.sessionKeyQueries.deleteAll() // delete all
                database.sessionKeyQueries.insertSessionKey(apiKey.key, ttlMs)
            }
    }

    override fun getAccount(): Device {
        val currentToken = database.deviceQueries.selectAll().executeAsOneOrNull()

        if (currentToken != null) {
            // Preferences can be empty while the row remains, so the row's ID is copied back to
            // keep both the same.
            if (devicePreferenceManager.getDeviceId().isEmpty()) {
                devicePreferenceManager.setDeviceId(currentToken.deviceId)
            }
            return currentToken
        }

        return initializeToken()
    }

    override fun getSessionKey(): SessionKey {
        // The in-memory key wins, so only the first read after startup or `clearSession` touches
        // the database.
        cachedSessionKey?.let { return it }

        val currentKey = database.sessionKeyQueries.queryAll().executeAsOneOrNull()

        if (currentKey != null) {
            cachedSessionKey = currentKey
            return currentKey
        }
        // The empty key is not cached, so later calls keep querying until a key is saved.
        return SessionStore.createEmptySessionKey()
    }

    override fun saveUserInfo(apiUserInfo: ApiUserInfo) {
        database
            .userQueries
            .transaction {
                database.userQueries.deleteAll() // delete all
                // A missing photo URL becomes an empty string and missing feature flags become
                // false. The role is matched by case-insensitive name, and `first` throws
                // `NoSuchElementException` if no `UserRole` matches.
                database.userQueries.insert(
                    userId = apiUserInfo.id,
                    email = apiUserInfo.email,
                    name = apiUserInfo.fullName,
                    photoUrl = apiUserInfo.photoUrl ?: "",
                    customFields = apiUserInfo.melvinia.features?.customFields ?: false,
                    mentions = apiUserInfo.melvinia.features?.mentions ?: false,
                    timeZone = apiUserInfo.timezone,
                    timeFormat = apiUserInfo.timeFormat.toLong(),
                    autoBccMailboxes = getBccMailboxes(apiUserInfo),
                    autoBccEmails = getBccEmails(apiUserInfo),
                    companyId = apiUserInfo.melvinia.company.id,
                    beaconSignature = apiUserInfo.beaconSignature,
                    role = UserRole.values().first { it.name.equals(apiUserInfo.melvinia.role.toString(), true) },
                )
            }

        // Runs in its own transaction after the user row is written. A null permission map clears
        // every stored permission.
        savePermissionMap(apiUserInfo.permissions ?: emptyMap())
    }

    private fun savePermissionMap(map: Map<String, Boolean>) {
        database
            .userPermissionsQueries
            .transaction {
                database.userPermissionsQueries.deleteAll() // delete all

                map.forEach { (permission, isAllowed) ->
                    database.userPermissionsQueries.insertPermission(permission, isAllowed)
                }
            }
    }

    /**
     * Reuses an existing preference ID, or stores a new UUID, then replaces the device row with
     * it. It returns the row through `getAccount`, which now finds it.
     */
    private fun initializeToken(): Device {
        // Create a new guid from this device
        if (devicePreferenceManager.getDeviceId().isEmpty()) {
            devicePreferenceManager.resetDeviceId()
        }

        val deviceId = devicePreferenceManager.getDeviceId()
        database.deviceQueries.transaction {
            database.deviceQueries.deleteAll()
            database.deviceQueries.insert(deviceId)
        }
        return getAccount()
    }

    /**
     * Joins the addresses with commas. The result is null when `autoBcc` or its list is absent,
     * and an empty string for an empty list.
     */
    private fun getBccEmails(apiUserInfo: ApiUserInfo) = apiUserInfo.autoBcc?.emails?.joinToString(",")

    private fun getBccMailboxes(apiUserInfo: ApiUserInfo) = apiUserInfo.autoBcc?.mailboxes?.joinToString(",")

    /**
     * The login state depends only on whether a session key row is stored, not on the in-memory
     * key or its expiry.
     */
    override fun getSession(): Session =
        if (database.sessionKeyQueries.queryAll().executeAsOneOrNull() != null) {
            Session.LOGGED_IN
        } else {
            Session.LOGGED_OUT
        }
}
