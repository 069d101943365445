/*
 * An upgrade callback that drops the stored Beacon config by writing invalidBeacon in its place.
 */
package beacon.datastore

import com.melvinia.beacon.internal.core.model.invalidBeacon
import log.Logger
import store.BeaconDatastore

internal class ConfigResetOnUpgrade : SdkUpgradeCallback {
  override fun upgrade(datastore: BeaconDatastore) {
    Logger.debug("Dropping current Beacon config")
    datastore.setConfig(invalidBeacon)
  }
}
