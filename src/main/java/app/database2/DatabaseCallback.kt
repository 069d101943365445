/*
 * Hooks the SQLDelight Android driver's open callbacks. On corruption and on creation, it runs the
 * driver's default handling and then logs. Upgrades go through the given Migrator, which receives
 * the version pair and an adapter. That adapter runs the driver's own schema upgrade for whichever
 * version pair the migrator passes, so the migrator decides when the schema migration runs.
 */
package app.database2

import androidx.sqlite.db.SupportSQLiteDatabase
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.database3.MailboxDatabase as Database
import app.logging.GlobalLogger

class DatabaseCallback(
    private val sqliteDriverCallbackDelegate: Migrator,
) : AndroidSqliteDriver.Callback(Database.Schema) {

    private class UpgradeAdapter(
        private val upgrade: (Int, Int) -> Unit
    ) : Migrator.MigrationCallback {
        override fun upgrade(
            oldVersion: Int,
            newVersion: Int,
        ) {
            upgrade.invoke(oldVersion, newVersion)
        }
    }

    override fun onCorruption(db: SupportSQLiteDatabase) {
        super.onCorruption(db)
        GlobalLogger.warn("Database corrupted!")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        super.onCreate(db)
        GlobalLogger.info("Creating database…")
    }

    override fun onUpgrade(
        db: SupportSQLiteDatabase,
        oldVersion: Int,
        newVersion: Int,
    ) = sqliteDriverCallbackDelegate.migrate(
        oldVersion = oldVersion,
        newVersion = newVersion,
        onUpgradeCallback = UpgradeAdapter { a, b -> super.onUpgrade(db, a, b) },
    )

}
