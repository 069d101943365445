package app.database2

/**
 * Decides which version steps of a schema upgrade run; each step it picks is handed back through
 * MigrationCallback.
 */
interface Migrator {

    fun migrate(
        oldVersion: Int,
        newVersion: Int,
        onUpgradeCallback: MigrationCallback,
    )

    interface MigrationCallback {
        fun upgrade(
            oldVersion: Int,
            newVersion: Int,
        )
    }
}
