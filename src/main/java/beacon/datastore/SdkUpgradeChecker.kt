package beacon.datastore

import callbacks.Action
import com.melvinia.beacon.internal.core.model.SdkVersion

object SdkUpgradeChecker {
  /**
   * An equal or older version never invokes onUpgrade, so downgrades leave stored data untouched.
   */
  fun runIfUpgraded(
    oldVersion: SdkVersion,
    newVersion: SdkVersion,
    onUpgrade: Action
  ) {
    // Only a compareTo result of exactly 1 counts as an upgrade
    val hasBeenUpgraded = newVersion.compareTo(oldVersion) == 1
    if (hasBeenUpgraded) {
      onUpgrade.invoke()
    }
  }
}
