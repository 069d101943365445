/*
 * Chooses how to move the schema from one version to another. Sources below 36 are reported and
 * treated as corrupted. A range that touches a listed version is migrated one step at a time,
 * skipping those steps. Any other range is migrated in one call, and if that call fails it is
 * reported and treated as corruption. Treating a database as corrupted runs onError and then asks
 * for a logout.
 */
package database

import android.database.sqlite.SQLiteException
import app.logging.GlobalLogger
import app.logging3.CrashReporter
import com.melvinia.api.model.util.ForceLogoutNotifier
import com.melvinia.api.model.util.LogoutReason

class MigrationHelper(
    private val forceLogoutNotifier: ForceLogoutNotifier,
    private val crashReporter: CrashReporter,
    val onError: () -> Unit
) : UpgradeHandler {

    companion object {
        // Migration steps that are skipped when an upgrade crosses them
        private val badVersions = setOf(41, 49)
    }

    private fun handleCorruptedDatabase() {
        onError()
        forceLogoutNotifier.notifyLogout(LogoutReason.CorruptedDatabase())
    }

    private fun reportMigrationFailure(from: Int, to: Int, throwable: Throwable?) {
        // The cause's message is appended when there is one; with a null cause the text ends after
        // the versions.
        val exception =
            SQLiteException("Couldn't migrate from $from to $to. ${throwable?.message.orEmpty()}", throwable)
        GlobalLogger.error(exception)
        crashReporter.logException(exception)
    }

    private fun runMigrations(oldVersion: Int, newVersion: Int, upgradeCallback: UpgradeHandler.Upgrade) {
        GlobalLogger.debug("Migrating from $oldVersion to $newVersion")
        // Each version v in [old, new) stands for the step v→v+1, e.g. 40 to 43 runs 40→41 and
        // 42→43 and skips 41→42.
        for (version in oldVersion until newVersion) {
            if (badVersions.contains(version)) {
                GlobalLogger.debug("Skipping bad migration: $version")
            } else {
                GlobalLogger.debug("Performing migration: $version")
                upgradeCallback.migrate(version, version + 1)
            }
        }
        GlobalLogger.debug("Migration from $oldVersion to $newVersion completed!")
    }

    override fun onUpgrade(from: Int, to: Int, upgradeCallback: UpgradeHandler.Upgrade) {

        when {
            // Versions below 36 can't be migrated; the database is treated as corrupted
            from < 36 -> {
                reportMigrationFailure(from, to, null)
                handleCorruptedDatabase()
            }
            // IntRange includes the target, so 38 to 41 matches 41 even though step 41→42 lies
            // outside the range; runMigrations then runs all three steps 38→41.
            IntRange(from, to).intersect(badVersions).isNotEmpty() -> {
                runMigrations(from, to, upgradeCallback)
            }
            else -> {
                try {
                    upgradeCallback.migrate(from, to)
                } catch (e: Exception) {
                    reportMigrationFailure(from, to, e)
                    handleCorruptedDatabase()
                }
            }
        }
    }

}
