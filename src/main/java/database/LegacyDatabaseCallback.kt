/*
 * Driver callback that logs corruption and creation after the default handling has run. Upgrades
 * go to an UpgradeHandler, which gets an Upgrade that runs the schema's own migration for whatever
 * version range the handler passes in.
 */
package database

import androidx.sqlite.db.SupportSQLiteDatabase
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.logging.GlobalLogger
import app.storage.AppDatabase

class LegacyDatabaseCallback(
    private val sqliteDriverCallbackDelegate: UpgradeHandler
) : AndroidSqliteDriver.Callback(AppDatabase.Schema) {

    override fun onCorruption(db: SupportSQLiteDatabase) {
        super.onCorruption(db)
        GlobalLogger.warn("Legacy database corrupted!")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        super.onCreate(db)
        GlobalLogger.info("Creating legacy database…")
    }

    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // super.onUpgrade is wrapped in the lambda, so the handler chooses which from/to ranges
        // the schema migrates, and it may migrate none.
        sqliteDriverCallbackDelegate.onUpgrade(oldVersion, newVersion, UpgradeCallback { from, to -> super.onUpgrade(db, from, to) })
    }

    private class UpgradeCallback(private val upgrade: (Int, Int) -> Unit) : UpgradeHandler.Upgrade {
        override fun migrate(from: Int, to: Int) {
            upgrade.invoke(from, to)
        }
    }

}
