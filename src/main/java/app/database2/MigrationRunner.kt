package app.database2

import app.logging.GlobalLogger
import com.melvinia.exception.DowngradeNotSupportedMelviNiaDbException
import com.melvinia.exception.MelviNiaDbException
import com.melvinia.exception.MigrationMelviNiaDbException

class MigrationRunner(
    val onMigrationException: (MelviNiaDbException) -> Unit,
) : Migrator {

    companion object {
        // Versions whose migration step is skipped
        private val skippedVersions = setOf(2)
    }

    private fun migrateRange(
        oldVersion: Int,
        newVersion: Int,
        onUpgradeCallback: Migrator.MigrationCallback,
    ) {
        // Steps run from oldVersion up to newVersion exclusive. Example: 1 to 4 calls upgrade(1,2)
        // and upgrade(3,4); 2 to 3 is skipped.
        val versionRange = oldVersion until newVersion

        GlobalLogger.debug("Migrating from $oldVersion to $newVersion")

        versionRange.forEach {
            if (it !in skippedVersions) {
                GlobalLogger.debug("Performing migration: $it")
                onUpgradeCallback.upgrade(it, it + 1)
            } else {
                GlobalLogger.debug("Skipping bad migration: $it")
            }
        }
        GlobalLogger.debug("Migration from $oldVersion to $newVersion completed!")
    }

    override fun migrate(
        oldVersion: Int,
        newVersion: Int,
        onUpgradeCallback: Migrator.MigrationCallback,
    ) {
        try {
            when {
                // Versions below 1 are rejected; the throw is caught below and reported like any
                // other migration failure.
                oldVersion < 1 -> throw DowngradeNotSupportedMelviNiaDbException(oldVersion, newVersion)
                // IntRange is inclusive, so a skipped version equal to newVersion also forces the
                // stepwise path; otherwise the whole span runs as one call.
                IntRange(oldVersion, newVersion).intersect(skippedVersions).isEmpty() -> onUpgradeCallback.upgrade(oldVersion, newVersion)
                else -> migrateRange(oldVersion, newVersion, onUpgradeCallback)
            }
        } catch (ex: Exception) {
            handleMigrationException(ex, oldVersion, newVersion)
        }
    }

    private fun handleMigrationException(
        ex: Exception,
        oldVersion: Int, newVersion: Int,
    ) {
        // Exceptions that are already MelviNiaDbException pass through unchanged; any other
        // exception is wrapped with the version pair.
        val e = if (ex is MelviNiaDbException) ex else MigrationMelviNiaDbException(oldVersion, newVersion, ex)
        GlobalLogger.error(e)
        onMigrationException.invoke(e)
    }
}
