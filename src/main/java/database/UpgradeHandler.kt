package database

/**
 * Decides which version steps of the legacy schema upgrade run; each step it picks is handed back
 * through Upgrade.
 */
interface UpgradeHandler {

    fun onUpgrade(from: Int, to: Int, upgradeCallback: Upgrade)

    interface Upgrade {
        fun migrate(from: Int, to: Int)
    }
}
